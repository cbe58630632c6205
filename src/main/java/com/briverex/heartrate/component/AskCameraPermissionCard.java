/*
 * Card that explains why the camera is needed and offers one button to grant access. The button
 * passes a callback to AppFacade.askCameraPermission. That callback runs
 * ApplicationControllerHeartrate.startMeasuring through WebBridge.runInContext, so the permission
 * answer, not the click, starts measuring.
 */
package com.briverex.heartrate.component;

import text.FormattedText;

import com.briverex.core.component.lib.card.Card;
import com.briverex.heartrate.ApplicationControllerHeartrate;

import app.core.WebBridge;
import app.core.AppFacade;

import app.ui.button.PrimaryButton;

public class AskCameraPermissionCard extends Card {

	public AskCameraPermissionCard() {
		super("entity.permission");
	}

	/**
	 * Passed to askCameraPermission as the callback for the permission answer, rather than being
	 * run from the click handler.
	 */
	private static void startMeasuringAfterPermission() {
		WebBridge.runInContext(ApplicationControllerHeartrate::startMeasuring);
	}

	/**
	 * The click only asks for the permission. Measuring begins when the answer's callback is
	 * called, not on the click itself.
	 */
	private static void requestCameraPermission() {
		AppFacade.askCameraPermission(AskCameraPermissionCard::startMeasuringAfterPermission);
	}

	@Override
	protected void attach() {
		super.attach();
		addText(new FormattedText("entity.permission.camera.explanation.1"));
		addText(new FormattedText("entity.permission.camera.explanation.2"));
		addChild(new PrimaryButton("entity.permission.camera.button", AskCameraPermissionCard::requestCameraPermission));
	}
	
	/**
	 * Takes 8 columns of the layout grid; HeartRateCard uses 12.
	 */
	@Override
	public int getColumnWidth() {
		return 8;
	}

}
