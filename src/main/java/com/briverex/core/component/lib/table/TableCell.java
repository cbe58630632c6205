/*
 * Renders a td that takes its layout from the enclosing table and row when it attaches: column
 * visibility classes, padding and height. Content given to the constructor is held until attach
 * and only then added as a child. refresh sets overflow to visible when a dropdown is inside, so
 * the dropdown is not clipped, and does nothing before attach.
 */
package com.briverex.core.component.lib.table;

import app.component.Component;
import app.table.TableRow;
import ui.dropdown.DropdownComponent;

public class TableCell extends Component {
    private int colspan = 1;
    private Component content = null;

    public void refresh() {
        if (isAttached()) {
            if (findDescendant(DropdownComponent.class) != null) {
                setCss("overflow", "visible");
            } else {
                setCss("overflow", "hidden");
            }
        }
    }

    public int getColspan() {
        return colspan;
    }

    @Override
    protected void attach() {
        super.attach();
        Table table = findAncestor(Table.class);
        TableRow row = findAncestor(TableRow.class);

        // Visibility is looked up only for single-column cells, using the row's colspan count
        // minus one as the column index; a count of 3 maps to index 2.
        if (colspan == 1) {
            int index = row.getColspanCount() - 1;

            Table.ColumnVisibility visibility = table.columnVisibility.get(index);

            if (visibility != null) {
                // Same fall-through as ColumnGroup: LARGE hides at md, sm and xs, MEDIUM at sm and
                // xs, and SMALL only at xs.
                switch (visibility) {
                    case LARGE:
                        addCssClass("hidden-md");
                    case MEDIUM:
                        addCssClass("hidden-sm");
                    case SMALL:
                        addCssClass("hidden-xs");
                        break;

                    default:
                        break;
                }
            }
        }

        Integer padding = table.padding;
        if (padding != null) {
            // The padding is passed as a bare number string, with no unit.
            setCss("padding", String.valueOf(padding));
        }

        Integer cellHeight = table.cellHeight;
        if (cellHeight != null) {
            setHeight(cellHeight);
        }

        if (content != null) {
            addChild(content);
            // Clearing the field keeps a later attach from adding the same content again.
            content = null;
        }
    }

    @Override
    protected String getOpeningHtml() {
        return "<td class='wikit-table-cell'>";
    }

    @Override
    protected String getClosingHtml() {
        return "</td>";
    }

    public TableCell() {
    }

    public TableCell(Component content) {
        this.content = content;
    }
}
