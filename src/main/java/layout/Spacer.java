/*
 * Renders only an opening div of class wikit-spacer.
 */
package layout;

import app.component.Component;

/**
 * A vertical gap.
 */
public class Spacer extends Component {

    @Override
    protected String getOpeningHtml() {
        return "<div class='wikit-spacer'>";
    }
}
