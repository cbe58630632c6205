/*
 * Renders an HTML tr whose children are all TableCells: plain components are wrapped in a
 * TableCell, and isFull compares the summed colspans with the column count of the enclosing Table.
 */
package app.table;

import app.component.Component;

import com.briverex.core.component.lib.table.Table;
import com.briverex.core.component.lib.table.TableCell;

public class TableRow extends Component {

	@Override
	public TableCell addChild(Component comp) {
		return addCell(new TableCell(comp));
	}

	public TableHeaderCell addHeaderCell(Component comp) {
		return (TableHeaderCell) addCell(new TableHeaderCell(comp));
	}

	public TableCell addEmptyCell() {
		return addCell(new TableHeaderCell());
	}

	/**
	 * Calls the superclass directly because the overridden addChild would wrap the cell in another
	 * TableCell.
	 */
	protected TableCell addCell(TableCell cell) {
		super.addChild(cell);
		return cell;
	}

	public int getColspanCount() {
		int count = 0;

		for (Component child : getChildren()) {
			count += ((TableCell) child).getColspan();
		}

		return count;
	}

	protected Table getTable() {
		return findAncestor(Table.class);
	}

	public boolean isFull() {
		return getColspanCount() >= getTable().getColumnCount();
	}

	@Override
	protected String getOpeningHtml() {
		return "<tr>";
	}

	@Override
	protected String getClosingHtml() {
		return "</tr>";
	}
}
