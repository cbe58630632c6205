/*
 * Renders a br element, a void element that takes no end tag, so its closing HTML is empty.
 */
package html;

import app.component.Component;

public class LineBreak extends Component {

    @Override
    protected String getOpeningHtml() {
        return "<br/>";
    }

    @Override
    protected String getClosingHtml() {
        return "";
    }
}
