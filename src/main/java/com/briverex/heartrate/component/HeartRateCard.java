package com.briverex.heartrate.component;

import text.ComponentProvider;
import text.FormattedText;
import text.TextComponent;

import app.util.KeyValue;
import app.util.ResourceReader;

import app.camera.CameraInfo;
import app.camera.CameraPickerBase;
import app.component.AppPage;
import app.component.Component;
import app.core.AppFacade;
import app.ui.button.ActionButton;
import app.ui.button.PrimaryButton;

import adapter.AdapterComponent;

import com.briverex.core.component.application.card.RateAppCard;
import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.OS;
import com.briverex.core.persistency.beans.HeartRateMeasurement;
import com.briverex.heartrate.beans.State;

import monitor.HeartRateMonitor;
import monitor.ResetButton;

import java.util.List;

import ui.dropdown.DropdownComponent;

import widget.EmptyMessage;

/**
 * Heart-rate measuring card. Controls are toggled with show2/hide2 and never removed. The
 * measuring script reports its state back as strings through dispatchEvent.
 */
public class HeartRateCard extends Card {
	private ActionButton fullScreenButton;
	private ActionButton flashOnButton;
	private List<CameraInfo> cameras;

	/**
	 * Camera picker: when cameras are loaded, they fill the dropdown via showCameras.
	 */
	private final CameraPickerBase cameraPicker = new CameraPickerBase() {
		@Override
		protected void onCamerasLoaded(List<CameraInfo> cameras) {
			showCameras(cameras);
		}

		@Override
		protected String getInitOptions() {
			return "wikit.heartrate.reportImage";
		}
	};

	private ActionButton flashOffButton;
	private HeartRateMonitor heartRateMonitor;
	private DropdownComponent cameraDropdown;
	/**
	 * Guard so the picker/monitor swap in refreshView runs once per transition, not on every
	 * repeated state event.
	 */
	private boolean waitingForFinger = false;
	private ActionButton soundOffButton;
	private ActionButton soundOnButton;
	private ActionButton helpButton;
	private ActionButton startButton;
	private ActionButton saveButton;
	private ActionButton stopButton;
	private State state;
	private final Component messagePanel = new Component();
	private String currentCameraId;

	/**
	 * Set when the user switched the flash off.
	 */
	private boolean flashDisabled;

	/**
	 * Whether the selected camera has a flash.
	 */
	private boolean flashSuggested;

	private boolean measuring = false;

	private void setupFlashButtons() {
		flashOnButton = new ActionButton(Icon.FLASH_ON, null);
		flashOffButton = new ActionButton(Icon.FLASH_OFF, null);
		flashOnButton.setClickHandler(this::onFlashOn);
		flashOffButton.setClickHandler(this::onFlashOff);
		addChild(flashOnButton);
		addChild(flashOffButton);

		// Both flash buttons start hidden. showCameras reveals the off button only when the
		// selected camera has a flash.
		flashOnButton.hide2();
		flashOffButton.hide2();
	}

	private void setupFullScreenButton() {
		addChild(fullScreenButton = new ResetButton(this::onFullScreenClicked));
		fullScreenButton.hide2();
	}

	private void setupSaveButton() {
		addChild(saveButton = new PrimaryButton("buttons.save", this::onSaveClicked));
		saveButton.hide2();
	}

	private void setupHelpButton() {
		addChild(helpButton = new ActionButton(Icon.HELP, HeartRateCard::showHelp));
		helpButton.hide2();
	}

	private void setupSoundButtons() {
		soundOffButton = new ActionButton(Icon.VOLUME_OFF, null);
		soundOnButton = new ActionButton(Icon.VOLUME_UP, null);
		// Wiring is crossed on purpose: the VOLUME_OFF button turns sound on and swaps itself for
		// VOLUME_UP, so the visible icon matches the current sound state.
		soundOffButton.setClickHandler(this::soundOn);
		soundOnButton.setClickHandler(this::soundOff);
		addChild(soundOffButton);
		addChild(soundOnButton);

		soundOffButton.hide2();
		soundOnButton.hide2();
	}

	private void setupMeasureStartButton() {
		(measureStartButton = new PrimaryButton("entity.heartrate.start", null)).setClickHandler(this::startMeasurement);
		addChild(measureStartButton);
		measureStartButton.hide2();
	}

	private void setupStartStopButtons() {
		startButton = new ActionButton("buttons.start", null);
		stopButton = new ActionButton("buttons.stop", this::stopMeasuring);
		startButton.setClickHandler(this::restartMeasurement);

		addChild(startButton);
		addChild(stopButton);
		startButton.hide2();
		stopButton.hide2();
	}

	/**
	 * The list is kept for the dropdown's onItemSelected lookup. flashSuggested changes only for a
	 * selected camera; with none selected it keeps its old value. The dropdown shows only with two
	 * or more cameras.
	 */
	private void showCameras(List<CameraInfo> cameras) {
		this.cameras = cameras;
		cameraDropdown.detachChildren();
		for (CameraInfo camera : cameras) {
			cameraDropdown.addItem(camera.index, new TextComponent(camera.label));
			if (camera.selected) {
				cameraDropdown.selectValue(camera.index);
				if (camera.hasFlash) {
					flashOffButton.show2();
					flashSuggested = true;
				} else {
					flashSuggested = false;
				}
			}
		}

		if (cameras.size() > 1) {
			cameraDropdown.show2();
		} else {
			cameraDropdown.hide2();
		}
	}

	private boolean rateShown = false;
	private ActionButton measureStartButton;

	/**
	 * Adjust card when state or state of measuring changes.
	 */
	private void refreshView() {
		// Enter the waiting-for-finger layout once. Further DARK/NOFINGER events skip this while
		// waitingForFinger is true.
		if (measuring && (state == State.DARK || state == State.NOFINGER) && !waitingForFinger) {
			waitingForFinger = true;
			cameraPicker.show2();
			heartRateMonitor.hide2();
			fullScreenButton.hide2();
			if (AppFacade.isTestMode() && heartRateMonitor.isFullScreen()) {
				heartRateMonitor.exitFullScreen();
			}
		}
		// Leave it only on NOBEAT or SUCCESS. Any other state keeps the current layout.
		if (measuring && (state == State.NOBEAT || state == State.SUCCESS) && waitingForFinger) {
			waitingForFinger = false;
			cameraPicker.hide2();
			heartRateMonitor.show2();
			fullScreenButton.show2();
		}

		// DARK and NOFINGER are checked before !measuring, so their hints appear even before the
		// start button is pressed.
		if (state == State.DARK) {
			if (flashSuggested && !flashDisabled) {
				showMessages(new FormattedText("entity.heartrate.state.DARK"), new FormattedText("entity.heartrate.help.flash"));
			} else {
				showMessages(new FormattedText("entity.heartrate.state.DARK"));
			}
		} else if (state == State.NOFINGER) {
			showMessages(new FormattedText("entity.heartrate.state.FINGER"));
		} else if (!measuring) {
			measureStartButton.show2();
			showMessages(new FormattedText("generic.click.proceed", new FormattedText("entity.heartrate.start")));
		} else if (state == State.NOBEAT) {
			if (flashSuggested && !flashDisabled) {
				showMessages(new FormattedText("entity.heartrate.state.NO_BEAT_DETECTED"), new FormattedText("entity.heartrate.help.4"),
						new FormattedText("entity.heartrate.help.flash"));
			} else {
				showMessages(new FormattedText("entity.heartrate.state.NO_BEAT_DETECTED"), new FormattedText("entity.heartrate.help.4"));
			}
		} else {
			showMessages();
			// rateShown makes the success event and rate eligibility fire once per session;
			// startWithCamera clears it. Save stays hidden on web.
			if (state == State.SUCCESS && !rateShown) {
				rateShown = true;
				AppFacade.trackCustomEvent("heartrate_measure_success");
				RateAppCard.markEligibleForRateQuestion();
				if (AppFacade.getOS() != OS.WEB) {
					saveButton.show2();
				}
			}
		}
	}

	private void onFlashOn() {
		cameraPicker.startCamera();
		flashOnButton.hide2();
		flashOffButton.show2();
	}

	private void onFlashOff() {
		cameraPicker.stopCamera();
		// The flash hint stays suppressed until startWithCamera or stopMeasuring clears this
		// flag.
		flashDisabled = true;
		flashOffButton.hide2();
		flashOnButton.show2();
	}

	private void onFullScreenClicked() {
		heartRateMonitor.enterFullScreen();
	}

	private void onSaveClicked() {
		executeScript("wikit.heartrate.reportHeartRate();");
	}

	private static void showHelp() {
		AppPage.showPage(new HeartRateHelpCard());
	}

	private void soundOn() {
		soundOffButton.hide2();
		soundOnButton.show2();
		executeScript("wikit.heartrate.soundOn();");
	}


	private void soundOff() {
		soundOnButton.hide2();
		soundOffButton.show2();
		executeScript("wikit.heartrate.soundOff();");
	}

	private void startMeasurement() {
		AppFacade.trackCustomEvent("heartrate_measure_start");
		measureStartButton.hide2();
		measuring = true;

		cameraPicker.hide2();
		heartRateMonitor.show2();
		stopButton.show2();
		fullScreenButton.show2();
		helpButton.show2();
		soundOffButton.show2();
		refreshView();
	}

	/**
	 * Reuses the last chosen camera device id, which is null until one is picked from the
	 * dropdown.
	 */
	private void restartMeasurement() {
		startWithCamera(currentCameraId);
		startButton.hide2();
		stopButton.show2();
	}

	private void showMessages(ComponentProvider... components) {
		messagePanel.detachChildren();
		// With no providers, an EmptyMessage replaces the old text rather than leaving stale
		// messages.
		if (components.length == 0) {
			messagePanel.addChild(new EmptyMessage());
		} else {
			for (ComponentProvider provider : components) {
				messagePanel.addChild(new AdapterComponent(provider)).setBold().setDisplayBlock();
			}
		}
	}

	/**
	 * cameraId is a camera deviceId, or null for the initial start. The script receives this card's
	 * id; the camera id goes only to switchCamera. Flash buttons stay hidden until showCameras runs
	 * again.
	 */
	private void startWithCamera(String cameraId) {
		currentCameraId = cameraId;
		executeScript("wikit.heartrate.start('" + getId() + "');");
		if (measuring) {
			soundOffButton.show2();
			soundOnButton.hide2();
			fullScreenButton.show2();
			helpButton.show2();
		}
		flashOffButton.hide2();
		flashOnButton.hide2();
		saveButton.hide2();
		flashDisabled = false;
		rateShown = false;
		cameraPicker.switchCamera(cameraId);
	}

	/**
	 * measuring is not cleared here, so restartMeasurement brings back the measuring controls.
	 */
	public void stopMeasuring() {
		cameraPicker.releaseCamera();
		executeScript("wikit.heartrate.stop();");
		stopButton.hide2();
		startButton.show2();
		fullScreenButton.hide2();
		soundOnButton.hide2();
		soundOffButton.hide2();
		helpButton.hide2();
		flashOnButton.hide2();
		flashOffButton.hide2();
		flashDisabled = false;
		cameraDropdown.hide2();
		showMessages();
	}

	@Override
	public void dispatchEvent(String event) {
		// Named events are matched first. Any other string is parsed as a State.
		if ("stop".equals(event)) {
			stopMeasuring();
		} else if ("demo".equals(event)) {
			cameraPicker.hide2();
			heartRateMonitor.show2();
			fullScreenButton.show2();
			helpButton.show2();
			stopButton.show2();
			soundOffButton.show2();
			saveButton.show2();
			showMessages();
			AppPage.getPage().closeDialog();
		} else if (event.startsWith("report-heart-rate-")) {
			// The rate is the text after the last '-', e.g. "report-heart-rate-72" gives "72".
			// Long.parseLong throws NumberFormatException on non-digits.
			String rateAsString = event.substring(event.lastIndexOf('-') + 1);
			AppFacade.trackCustomEvent("report_heart_rate", new KeyValue("rate", rateAsString));
			HeartRateMeasurement measurement = new HeartRateMeasurement();
			measurement.sessionId = AppFacade.getSessionId();
			// Field is spelled "timstamp"; the measurement queries order by that same name.
			measurement.timstamp = System.currentTimeMillis();
			measurement.measurement = Long.parseLong(rateAsString);
			AppFacade.getPersistency().save(measurement);
			AppPage.showPage(new MeasurementsCard());
		} else if (event.equals("play-sound")) {
			AppFacade.playSound("/heartrate/heartbeat.mp3", 0L);
		} else {
			state = State.fromString(event);
			refreshView();
		}
	}

	@Override
	protected void attach() {
		super.attach();
		setAutomationId("heart-rate-card");
		// The script must load before startWithCamera sends its first command.
		executeScript(new ResourceReader().readResourceText("/heartrate/js/wikit-heartrate-min.js"));
		addChild(cameraDropdown = new DropdownComponent() {
			@Override
			protected void onItemSelected(long id) {
				for (CameraInfo camera : cameras) {
					if (camera.index == id) {
						// Cameras are matched by index; measuring restarts with the camera's
						// deviceId.
						startWithCamera(camera.deviceId);
					}
				}
			}
		});
		cameraDropdown.enableAutoSelect();
		cameraDropdown.hide2();
		cameraDropdown.setCss("margin-bottom", "7px");
		setupMeasureStartButton();
		setupStartStopButtons();
		setupFlashButtons();
		setupFullScreenButton();
		setupSoundButtons();
		setupHelpButton();
		setupSaveButton();

		addChild(cameraPicker);
		addChild(heartRateMonitor = new HeartRateMonitor(getId(), "monitor"));
		heartRateMonitor.hide2();
		addChild(messagePanel);
		// Must run last: it hides buttons and switches the camera created above; earlier, those
		// fields would still be null.
		startWithCamera(null);
	}
	
	@Override
	public int getColumnWidth() {
		return 12;
	}
}
