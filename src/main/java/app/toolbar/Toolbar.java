package app.toolbar;

import app.component.Component;

/**
 * The bar above the page, with the app's name.
 */
public class Toolbar extends Component {
    /**
     * The toolbar shows only the title, so there is no page history to clear.
     */
    public void clearHistory() {
    }

    @Override
    protected void attach() {
        super.attach();
        addChild(new ToolbarContent());
    }

    @Override
    protected String getOpeningHtml() {
        return "<div class='wikit-toolbar'>";
    }
}
