/*
 * Shows paged search results in a medium-styled card of width 8, with previous and next icons in
 * its header. Each refresh asks loadPage for one item more than the page size. The surplus item
 * only signals that a next page exists and is dropped before fillTable gets the list. On attach
 * the icons are added (plus an add icon when canAdd is true), onInit runs, and the first page is
 * loaded from offset 0.
 */
package com.briverex.core.component.lib.search;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.component.lib.table.Table;

import java.util.List;

public abstract class SearchResultsCard<SEARCH_RESULTS_CLASS, SEARCH_BOX_CARD_CLASS> extends Card {
    private final CardIcon previousButton;
    private final CardIcon nextButton;
    private final Table table = createTable();
    private int offset = 0;
    /**
     * Whether the next icon has been highlighted since the last reset.
     */
    private boolean alerted;

    public SearchResultsCard(String name) {
        super(name);
        previousButton = new CardIcon(Icon.PAGE_PREVIOUS, () -> previousPage());
        nextButton = new CardIcon(Icon.PAGE_NEXT, () -> nextPage());
    }

    @Override
    public int getColumnWidth() {
        return 8;
    }

    @Override
    protected boolean isMedium() {
        return true;
    }

    private void initialize() {
        resetPage(true);
    }

    private void nextPage() {
        // With page size 10 the item offset goes 0, 10, 20.
        offset += getPageSize();
        refresh();
    }

    private void previousPage() {
        // The previous icon is hidden at offset 0, so this runs only from a later page.
        offset -= getPageSize();
        refresh();
    }

    private void resetPage(boolean searchClicked) {
        alerted = false;
        offset = 0;
        refresh();
    }

    private void refresh() {
        // With page size 10 and offset 20 this requests 11 items starting at 20; if 11 come back,
        // one is removed and nextAvailable becomes true.
        List<SEARCH_RESULTS_CLASS> list = loadPage(offset, getPageSize() + 1);

        boolean nextAvailable = false;

        while (list.size() > getPageSize()) {
            list.remove(list.size() - 1);
            nextAvailable = true;
        }

        // The same table instance is detached and re-added on each refresh before fillTable fills
        // it.
        if (table.isAttached()) {
            table.detach();
        }

        addChild(table);

        fillTable(table, list);

        if (offset != 0) {
            previousButton.show();
        } else {
            previousButton.hide();
        }

        if (nextAvailable) {
            // The first refresh after a reset that finds a next page adds wikit-alert; any later
            // such refresh removes it, and it stays off until resetPage clears alerted.
            if (alerted) {
                nextButton.removeCssClass("wikit-alert");
            } else {
                alerted = true;
                nextButton.addCssClass("wikit-alert");
            }

            nextButton.show();
        } else {
            nextButton.hide();
        }
    }

    protected boolean canAdd() {
        return false;
    }

    protected void onAdd() {
    }

    @Override
    protected void attach() {
        super.attach();
        // Icons added here are routed through the body to the header. onInit runs before
        // initialize, so whatever it sets up is in place for the first loadPage.
        addChild(previousButton);
        addChild(nextButton);
        if (canAdd()) {
            addChild(new CardIcon(Icon.ADD, this::onAdd));
        }
        onInit();
        initialize();
    }

    protected void onInit() {
    }

    protected abstract int getPageSize();

    protected abstract List<SEARCH_RESULTS_CLASS> loadPage(int offset, int limit);

    protected abstract void fillTable(Table table, List<SEARCH_RESULTS_CLASS> list);

    protected abstract Table createTable();
}
