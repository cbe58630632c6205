package app.toolbar;

import java.util.LinkedList;

import app.component.Component;
import app.component.Page;

/**
 * The bar above the page. It keeps the pages shown since its history was last cleared, the
 * current one last.
 */
public class Toolbar extends Component {
    private final LinkedList<Page> history = new LinkedList<>();

    void addToHistory(Page page) {
        if (page != null && (history.isEmpty() || history.getLast() != page)) {
            history.add(page);
        }
    }

    /**
     * Leaves the current page: it is dropped from the history.
     */
    public void navigateBack() {
        if (!history.isEmpty()) {
            history.removeLast();
        }
    }

    public void clearHistory() {
        history.clear();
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
