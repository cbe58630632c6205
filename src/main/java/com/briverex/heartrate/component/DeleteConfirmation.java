/*
 * Yes/no dialog bound to one saved measurement and the MeasurementsCard that listed it. A yes
 * answer deletes that record from persistency and then has the card reload itself; a no answer
 * changes nothing.
 */
package com.briverex.heartrate.component;

import com.briverex.core.persistency.beans.HeartRateMeasurement;

import app.modal.YesNoDialog;

import app.core.AppFacade;

class DeleteConfirmation extends YesNoDialog {

	private final HeartRateMeasurement measurement;
	private final MeasurementsCard card;

	DeleteConfirmation(MeasurementsCard card, String text, Object[] parameter, HeartRateMeasurement measurement) {
		super(text, parameter);
		this.card = card;
		this.measurement = measurement;
	}

	@Override
	public void onAnswer(boolean confirmed) {
		if (confirmed) {
			AppFacade.getPersistency().delete(measurement);
			card.reload();
		}
	}
}
