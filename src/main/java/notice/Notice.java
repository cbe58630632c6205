/*
 * Renders a div of class wikit-notice and, once attached, adds its ComponentProvider's text inside
 * it.
 */
package notice;

import app.component.Component;
import text.ComponentProvider;

/**
 * A highlighted message box.
 */
public class Notice extends Component {

    /**
     * Held until attach, since the constructor adds nothing.
     */
    private final ComponentProvider text;

    public Notice(ComponentProvider text) {
        this.text = text;
    }

    @Override
    protected String getOpeningHtml() {
        return "<div class='wikit-notice'>";
    }

    @Override
    protected void attach() {
        super.attach();
        addText(text);
    }
}
