/*
 * Renders one hr element, a void element that takes no end tag, so its closing HTML is empty.
 */
package layout;

import app.component.Component;

/**
 * A horizontal rule.
 */
public class Divider extends Component {

    @Override
    protected String getOpeningHtml() {
        return "<hr/>";
    }

    @Override
    protected String getClosingHtml() {
        return "";
    }
}
