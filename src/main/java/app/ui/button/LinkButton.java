/*
 * Renders as an anchor to the given url, showing the translated, escaped text, and uses the
 * primary color class.
 */
package app.ui.button;

import app.core.WebBridge;
import app.html.HtmlEscaper;

public class LinkButton extends ActionButton {
    private final String text;
    private final String url;

    public LinkButton(String text, String url) {
        // Passes a null click listener; the anchor's href does the navigation.
        super(text, null);
        this.text = text;
        this.url = url;
    }

    @Override
    protected String getOpeningHtml() {
        return "<a tabindex=\"0\" " + "class='clickable wikit-click-feedback wikit-weblink' " + "href='" + url + "'>" + HtmlEscaper.escape(WebBridge.translate(text));
    }

    @Override
    protected String getClosingHtml() {
        return "</a>";
    }

    @Override
    protected boolean isPrimary() {
        return true;
    }
}
