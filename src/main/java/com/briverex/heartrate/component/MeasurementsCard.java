/*
 * Paged list of the current session's saved heart rates, newest first, with a delete button on
 * each row. SearchResultsCard asks loadPage for rows and fillTable to render them. A delete goes
 * through DeleteConfirmation, which calls reload on a yes answer, and reload shows a new
 * MeasurementsCard so the list is queried again.
 */
package com.briverex.heartrate.component;

import text.TextComponent;
import text.FormattedText;

import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.component.lib.search.SearchResultsCard;
import com.briverex.core.component.lib.table.Table;
import com.briverex.core.persistency.beans.HeartRateMeasurement;
import com.briverex.core.persistency.order.Order;
import com.briverex.core.persistency.types.GregorianDateTime;

import java.util.Date;
import java.util.List;

import app.core.AppFacade;

import app.data.node.EqualsNode;
import app.query.OrderClause;

import app.component.AppPage;
import app.ui.button.ActionButton;

public class MeasurementsCard extends SearchResultsCard<HeartRateMeasurement, Object> {

	public MeasurementsCard() {
		super("entity.heartrate.saved");
	}

	private void confirmDelete(HeartRateMeasurement measurement) {
		// The confirmation text takes no parameters, hence the empty array.
		new DeleteConfirmation(this, "delete.areyousure", new Object[0], measurement);
	}

	final void reload() {
		AppPage.showPage(new MeasurementsCard());
	}

	@Override
	protected void fillTable(Table table, List<HeartRateMeasurement> measurements) {
		table.addWrappedHeaderCell(new FormattedText("entity.customer.date"));
		table.addWrappedHeaderCell(new FormattedText("entity.heartrate")).alignTextCenter();
		// Empty header over the third, 48px column that holds the delete buttons.
		table.addEmptyCell();
		for (HeartRateMeasurement measurement : measurements) {
			// The stored millisecond timestamp is shown as a short date-time string.
			table.addWrappedCell(new TextComponent(GregorianDateTime
					.fromDate(new Date(measurement.timstamp.longValue())).getDateTimeShortDisplayString()));
			table.addWrappedCell(new TextComponent(measurement.measurement.toString())).alignTextCenter();
			table.addChild(
					new ActionButton(Icon.DELETE, () -> confirmDelete(measurement)));
		}
	}

	@Override
	protected List<HeartRateMeasurement> loadPage(int offset, int limit) {
		// Filtered by the current session id.
		return AppFacade.getPersistency().findPage(HeartRateMeasurement.class, new EqualsNode("sessionId", AppFacade.getSessionId()),
						new OrderClause("timstamp", Order.DESCENDING), limit, offset);
	}

	@Override
	protected Table createTable() {
		// Widths follow the cell order of each row: date auto, rate 140px, delete button 48px.
		return new Table("auto", "140px", "48px");
	}

	@Override
	protected int getPageSize() {
		return 30;
	}
}
