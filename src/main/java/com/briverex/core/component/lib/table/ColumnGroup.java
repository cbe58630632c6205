/*
 * Renders the colgroup of its nearest Table ancestor. It writes one col per column, using the
 * column string as the CSS width and adding Bootstrap hidden classes from the table's visibility
 * map, keyed by column index.
 */
package com.briverex.core.component.lib.table;

import app.component.Component;

public class ColumnGroup extends Component {
    @Override
    protected String getOpeningHtml() {
        Table table = findAncestor(Table.class);

        StringBuilder html = new StringBuilder();
        html.append("<colgroup>");
        // i is the zero-based column index used as the key into columnVisibility; a column without
        // an entry gets an empty class.
        int i = 0;
        for (String width : table.columns) {
            html.append("<col style=\"width:");
            html.append(width);
            html.append("\" class=\"");
            Table.ColumnVisibility visibility = table.columnVisibility.get(i);

            if (visibility != null) {
                // The cases fall through: LARGE adds hidden-md, hidden-sm and hidden-xs, MEDIUM
                // adds hidden-sm and hidden-xs, and SMALL adds only hidden-xs.
                switch (visibility) {
                    case LARGE:
                        html.append(" hidden-md");
                    case MEDIUM:
                        html.append(" hidden-sm");
                    case SMALL:
                        html.append(" hidden-xs");
                        break;

                    default:
                        break;
                }
            }

            html.append("\">");
            i++;
        }
        return html.toString();
    }

    @Override
    protected String getClosingHtml() {
        return "</colgroup>";
    }
}
