package com.briverex.core.component.lib.table;

import app.component.Component;

public class ColumnGroup extends Component {
    @Override
    protected String getOpeningHtml() {
        // Must be rendered inside a Table.
        Table table = findAncestor(Table.class);

        StringBuilder b = new StringBuilder();
        b.append("<colgroup>");
        int i = 0;
        // Writes one col per column string, in order, and counts i as the zero-based index.
        for (String id : table.columns) {
            b.append("<col style=\"width:");
            b.append(id);
            b.append("\" class=\"");
            Table.ColumnVisibility visibility = table.columnVisibility.get(i);

            if (visibility != null) {
                // The cases fall through: LARGE hides at md, sm and xs, MEDIUM at sm and xs, and
                // SMALL at xs only.
                switch (visibility) {
                    case LARGE:
                        b.append(" hidden-md");
                    case MEDIUM:
                        b.append(" hidden-sm");
                    case SMALL:
                        b.append(" hidden-xs");
                        break;

                    default:
                        break;
                }
            }

            b.append("\">");
            i++;
        }
        return b.toString();
    }

    @Override
    protected String getClosingHtml() {
        return "</colgroup>";
    }
}
