package widget;

import app.component.Component;

/**
 * An empty line that keeps the place of messages when there are none.
 */
public class EmptyMessage extends Component {

    @Override
    protected String getOpeningHtml() {
        return "<div>&nbsp;";
    }
}
