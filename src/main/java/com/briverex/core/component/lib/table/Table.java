/*
 * Models a fixed-layout HTML table whose column widths are given to the constructor and whose rows
 * and cells live in a single TableBody. ColumnGroup and TableBody are the only direct children;
 * addChild, addChildAt and the header-cell and empty-cell helpers forward everything else to the
 * body. On attach the ColumnGroup is added before the body, so the colgroup precedes the rows.
 * Per-column visibility, padding and cell height are stored here and read by ColumnGroup and
 * TableCell.
 */
package com.briverex.core.component.lib.table;

import app.component.Component;
import text.ComponentProvider;
import app.table.TableBody;
import app.table.TableHeaderCell;
import adapter.AdapterComponent;
import java.util.HashMap;
import java.util.Map;

public class Table extends Component {
    public enum ColumnVisibility {
        SMALL, MEDIUM, LARGE;
    }

    /**
     * Each entry is written verbatim as a col's CSS width; the array length fixes the column
     * count.
     */
    protected final String[] columns;
    /**
     * Keyed by zero-based column index; a missing key leaves the column visible at every screen
     * size.
     */
    protected final Map<Integer, ColumnVisibility> columnVisibility = new HashMap<>();
    private final TableBody body = new TableBody();
    /**
     * TableCell uses padding as CSS padding and cellHeight as the cell height.
     */
    protected Integer padding;
    protected Integer cellHeight;

    public Table(String... columns) {
        this.columns = columns;
    }

    public int getColumnCount() {
        return columns.length;
    }

    @Override
    protected String getOpeningHtml() {
        return "<table class='table' style='table-layout: fixed; margin-bottom:0px'>";
    }

    @Override
    protected String getClosingHtml() {
        return "</table>";
    }

    public TableCell addWrappedCell(ComponentProvider contentProvider) {
        // The provider is wrapped in an AdapterComponent and placed through addChild, so it lands
        // in the body.
        return addChild(new AdapterComponent(contentProvider));
    }

    @Override
    public TableCell addChild(Component child) {
        // column group and body are the table's own children; everything else goes into the body
        if ((child instanceof ColumnGroup) || (child instanceof TableBody)) {
            // Structural children are not cells, so the result is null for them.
            super.addChild(child);
            return null;
        } else {
            return body.addChild(child);
        }
    }

    public TableHeaderCell addWrappedHeaderCell(ComponentProvider contentProvider) {
        return addHeaderCell(new AdapterComponent(contentProvider));
    }

    /**
     * Same routing as addChild, but at position i: structural children go into the table itself,
     * and everything else goes into the body.
     */
    @Override
    public Component addChildAt(Component child, Integer i) {
        if ((child instanceof ColumnGroup) || (child instanceof TableBody)) {
            super.addChildAt(child, i);
            return null;
        } else {
            return body.addChildAt(child, i);
        }
    }

    public TableHeaderCell addHeaderCell(Component component) {
        return body.addHeaderCell(component);
    }

    public TableCell addEmptyCell() {
        return body.addEmptyCell();
    }

    @Override
    protected void attach() {
        super.attach();
        addChild(new ColumnGroup());
        addChild(body);
    }
}
