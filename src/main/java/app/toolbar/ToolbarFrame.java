package app.toolbar;

import app.component.Component;

/**
 * Keeps the room under the toolbar free, so the page content starts below it.
 */
public class ToolbarFrame extends Component {
    @Override
    protected String getOpeningHtml() {
        return "<div class='wikit-toolbar-frame'>";
    }
}
