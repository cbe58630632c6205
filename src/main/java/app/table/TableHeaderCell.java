/*
 * Table cell rendered as a th element whose inline style clips overflowing content with an
 * ellipsis; the no-argument constructor makes an empty cell.
 */
package app.table;

import app.component.Component;

import com.briverex.core.component.lib.table.TableCell;

public class TableHeaderCell extends TableCell {

	public TableHeaderCell(Component comp) {
		super(comp);
	}

	public TableHeaderCell() {
	}

	@Override
	protected String getOpeningHtml() {
		return "<th style='text-overflow: ellipsis;overflow: hidden;'>";
	}

	@Override
	protected String getClosingHtml() {
		return "</th>";
	}

}
