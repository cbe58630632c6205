package app.html;

import app.component.Component;

/**
 * Ready-made markup: the opening HTML (an unclosed tag and its content) and the closing HTML.
 */
public class HtmlCard extends Component {

    private final String openingHtml;
    private final String closingHtml;

    public HtmlCard(String openingHtml, String closingHtml) {
        this.openingHtml = openingHtml;
        this.closingHtml = closingHtml;
    }

    @Override
    protected String getOpeningHtml() {
        return openingHtml;
    }

    @Override
    protected String getClosingHtml() {
        return closingHtml;
    }
}
