/*
 * Summary card showing up to three of the current session's newest measurements in a date and rate
 * table. A button opens the full MeasurementsCard. hasMeasurements runs the same query and reports
 * whether it returns anything.
 */
package com.briverex.heartrate.component;

import text.FormattedText;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.component.lib.table.Table;
import com.briverex.core.persistency.beans.HeartRateMeasurement;
import com.briverex.core.persistency.order.Order;
import com.briverex.core.persistency.types.GregorianDateTime;

import java.util.Date;
import java.util.List;

import app.core.AppFacade;

import app.query.OrderClause;

import app.data.node.EqualsNode;

import app.component.AppPage;

import text.TextComponent;

import app.ui.button.PrimaryButton;

public class MeasurementsIntroCard extends Card {

	public MeasurementsIntroCard() {
		super("entity.heartrate.saved");
	}

	/**
	 * Same session filter and newest-first order as MeasurementsCard.loadPage, capped at three
	 * rows.
	 */
	private static List<HeartRateMeasurement> loadRecentMeasurements() {
		return AppFacade.getPersistency().findLimited(HeartRateMeasurement.class,
				new EqualsNode("sessionId", AppFacade.getSessionId()), new OrderClause("timstamp", Order.DESCENDING), 3);
	}

	public static boolean hasMeasurements() {
		// True when at least one measurement exists for this session; it loads up to three rows
		// only to check.
		return loadRecentMeasurements().size() > 0;
	}

	private static void openMeasurements() {
		AppPage.showPage(new MeasurementsCard());
	}

	@Override
	protected void attach() {
		super.attach();
		addChild(new CardIcon(Icon.CHART));
		List<HeartRateMeasurement> measurements = loadRecentMeasurements();
		// Two columns only; unlike MeasurementsCard there is no delete column.
		Table table = new Table("auto", "140px");
		addChild(table);
		table.addWrappedHeaderCell(new FormattedText("entity.customer.date"));
		table.addWrappedHeaderCell(new FormattedText("entity.heartrate")).alignTextCenter();
		// With no measurements, only the header row is shown above the button.
		for (HeartRateMeasurement measurement : measurements) {
			table.addWrappedCell(new TextComponent(GregorianDateTime
					.fromDate(new Date(measurement.timstamp.longValue())).getDateTimeShortDisplayString()));
			table.addWrappedCell(new TextComponent(measurement.measurement.toString())).alignTextCenter();
		}
		addChild(new PrimaryButton("buttons.show.more", MeasurementsIntroCard::openMeasurements)).setAutomationId("show-more");
	}

	@Override
	protected boolean isMedium() {
		return true;
	}
}
