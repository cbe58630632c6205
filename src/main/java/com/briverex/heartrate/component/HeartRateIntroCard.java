/*
 * Introductory card whose start button calls ApplicationControllerHeartrate.startMeasuring
 * directly. Its second text embeds the translated buttons.start label, so the wording matches the
 * button and the card title.
 */
package com.briverex.heartrate.component;

import text.FormattedText;

import com.briverex.core.component.lib.card.Card;
import com.briverex.heartrate.ApplicationControllerHeartrate;

import app.ui.button.PrimaryButton;

public class HeartRateIntroCard extends Card {
	public HeartRateIntroCard() {
		super("buttons.start");
	}

	@Override
	protected void attach() {
		super.attach();
		addText(new FormattedText("entity.heartrate.intro.1")).setDisplayBlock();
		addText(new FormattedText("entity.heartrate.intro.2", new FormattedText("buttons.start")));
		addChild(new PrimaryButton("buttons.start", ApplicationControllerHeartrate::startMeasuring)).setAutomationId("start-measuring");
	}
}
