/*
 * Builds an HTML tbody whose children are only TableRows: a row is added directly, and any other
 * component goes into the last row, with a new row opened first when none exists or the last is
 * full.
 */
package app.table;

import app.component.Component;

import com.briverex.core.component.lib.table.TableCell;

import java.util.List;

public class TableBody extends Component {

	@Override
	public TableCell addChild(Component comp) {
		if (comp instanceof TableRow) {
			super.addChild(comp);
			return null;
		}
		return ensureCurrentRow().addChild(comp);
	}

	public TableHeaderCell addHeaderCell(Component comp) {
		return ensureCurrentRow().addHeaderCell(comp);
	}

	public TableCell addEmptyCell() {
		return ensureCurrentRow().addEmptyCell();
	}

	@Override
	public Component addChildAt(Component comp, Integer at) {
		if (!(comp instanceof TableRow)) {
			throw new RuntimeException("not supported");
		}

		super.addChildAt(comp, at);

		return null;
	}

	/**
	 * Throws IndexOutOfBoundsException when there are no rows; ensureCurrentRow checks the size
	 * first.
	 */
	public TableRow lastRow() {
		List<TableRow> rows = rows();
		return rows.get(rows.size() - 1);
	}

	public List<TableRow> rows() {
		return (List<TableRow>) (List) getChildren();
	}

	/**
	 * Fullness comes from TableRow.isFull, which needs a Table ancestor; e.g. with 3 columns and
	 * cells of colspan 1 and 2 the row is full, so the next component starts a new row.
	 */
	public TableRow ensureCurrentRow() {
		if (rows().size() == 0 || lastRow().isFull()) {
			addChild(new TableRow());
		}
		return lastRow();
	}

	@Override
	protected String getOpeningHtml() {
		return "<tbody>";
	}

	@Override
	protected String getClosingHtml() {
		return "</tbody>";
	}

}
