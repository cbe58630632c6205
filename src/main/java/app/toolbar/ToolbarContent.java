package app.toolbar;

import app.component.Component;
import app.core.WebBridge;
import app.html.HtmlEscaper;

/**
 * The toolbar's title: the app's name in the session's language.
 */
public class ToolbarContent extends Component {
    /**
     * Called once a page is shown: renders the title again, since the language may have changed.
     */
    public void refresh() {
        replaceWith(new ToolbarContent());
    }

    @Override
    protected String getOpeningHtml() {
        return "<div class='wikit-navigation'><span class='wikit-navigation-text'>"
                + HtmlEscaper.escape(WebBridge.translate(WebBridge.appKey())) + "</span>";
    }
}
