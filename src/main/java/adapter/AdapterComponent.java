/*
 * Wraps a provider's text in an inline span, escaping it so any markup characters in the text show
 * as plain text.
 */
package adapter;

import app.component.Component;
import app.html.HtmlEscaper;
import text.ComponentProvider;

/**
 * Shows a provider's text, HTML-escaped, in an inline span.
 */
public class AdapterComponent extends Component {

    private final ComponentProvider provider;

    public AdapterComponent(ComponentProvider provider) {
        this.provider = provider;
    }

    @Override
    protected String getOpeningHtml() {
        // The provider's text is fetched each time this is called, not kept.
        return "<span>" + HtmlEscaper.escape(provider.getText());
    }

    @Override
    protected String getClosingHtml() {
        return "</span>";
    }
}
