/*
 * Drives a camera-based heart-rate measurement on one card. attach loads the measuring script,
 * builds every control hidden and calls startWithCamera(null). The script and the camera picker
 * then report back through dispatchEvent, whose state strings pass through State.fromString into
 * refreshView. refreshView swaps between the camera picker and the monitor and fills the message
 * panel. Button handlers show and hide controls and send commands to the script with
 * executeScript, while the flags measuring, waitingForFinger, flashSuggested, flashDisabled and
 * rateShown carry state between these handlers.
 */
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
import monitor.FullScreenButton;

import java.util.List;

import ui.dropdown.DropdownComponent;

import widget.EmptyMessage;

/**
 * Heart-rate measuring card. Controls are toggled with show/hide and never removed. The
 * measuring script reports its state back as strings through dispatchEvent.
 */
public class HeartRateCard extends Card {
	private ActionButton fullScreenButton;
	private ActionButton flashOnButton;
	/**
	 * Last camera list from the picker; the dropdown's onItemSelected looks up the chosen entry
	 * here by index.
	 */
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
	 * True while the monitor is swapped out for the camera picker after a DARK or NOFINGER report,
	 * so repeated reports of the same kind do not redo the swap.
	 */
	private boolean waitingForFinger = false;
	private ActionButton soundOffButton;
	private ActionButton soundOnButton;
	private ActionButton helpButton;
	private ActionButton startButton;
	private ActionButton saveButton;
	private ActionButton stopButton;
	/**
	 * Latest state reported by the script, null before the first state event; with null,
	 * refreshView falls through to its not-measuring or final branch.
	 */
	private State state;
	private final Component messagePanel = new Component();
	/**
	 * Camera deviceId of the last startWithCamera call, null after the first start;
	 * restartMeasurement reuses it.
	 */
	private String currentCameraId;

	/**
	 * Set when the user switched the flash off.
	 */
	private boolean flashDisabled;

	/**
	 * Whether the selected camera has a flash.
	 */
	private boolean flashSuggested;

	/**
	 * Set by startMeasurement; refreshView swaps picker and monitor and shows the NOBEAT or
	 * success outcome only while it is true.
	 */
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
		flashOnButton.hide();
		flashOffButton.hide();
	}

	private void setupFullScreenButton() {
		addChild(fullScreenButton = new FullScreenButton(this::onFullScreenClicked));
		fullScreenButton.hide();
	}

	private void setupSaveButton() {
		addChild(saveButton = new PrimaryButton("buttons.save", this::onSaveClicked));
		saveButton.hide();
	}

	private void setupHelpButton() {
		addChild(helpButton = new ActionButton(Icon.HELP, HeartRateCard::showHelp));
		helpButton.hide();
	}

	private void setupSoundButtons() {
		soundOffButton = new ActionButton(Icon.VOLUME_OFF, null);
		soundOnButton = new ActionButton(Icon.VOLUME_UP, null);
		// The two sound buttons act as one toggle: the VOLUME_OFF button is shown while sound is
		// off and turns it on, and the VOLUME_UP button is shown while sound is on and turns it
		// off.
		soundOffButton.setClickHandler(this::soundOn);
		soundOnButton.setClickHandler(this::soundOff);
		addChild(soundOffButton);
		addChild(soundOnButton);

		soundOffButton.hide();
		soundOnButton.hide();
	}

	/**
	 * The main start button sets measuring; refreshView shows it again while measuring is false
	 * and the state is neither DARK nor NOFINGER.
	 */
	private void setupMeasureStartButton() {
		(measureStartButton = new PrimaryButton("entity.heartrate.start", null)).setClickHandler(this::startMeasurement);
		addChild(measureStartButton);
		measureStartButton.hide();
	}

	/**
	 * startButton is revealed by stopMeasuring and restarts with currentCameraId, while stopButton
	 * calls stopMeasuring.
	 */
	private void setupStartStopButtons() {
		startButton = new ActionButton("buttons.start", null);
		stopButton = new ActionButton("buttons.stop", this::stopMeasuring);
		startButton.setClickHandler(this::restartMeasurement);

		addChild(startButton);
		addChild(stopButton);
		startButton.hide();
		stopButton.hide();
	}

	/**
	 * Only the entry marked selected sets flashSuggested and can reveal the flash-off button; if
	 * no entry is selected, flashSuggested keeps its old value. Items are keyed by camera.index,
	 * which onItemSelected matches later.
	 */
	private void showCameras(List<CameraInfo> cameras) {
		this.cameras = cameras;
		// Old items are removed first, so a second camera load does not add duplicate entries.
		cameraDropdown.detachChildren();
		for (CameraInfo camera : cameras) {
			cameraDropdown.addItem(camera.index, new TextComponent(camera.label));
			if (camera.selected) {
				cameraDropdown.selectValue(camera.index);
				if (camera.hasFlash) {
					flashOffButton.show();
					flashSuggested = true;
				} else {
					flashSuggested = false;
				}
			}
		}

		// With one camera or none the dropdown stays hidden; with two or more it is shown.
		if (cameras.size() > 1) {
			cameraDropdown.show();
		} else {
			cameraDropdown.hide();
		}
	}

	private boolean rateShown = false;
	private ActionButton measureStartButton;

	/**
	 * Adjust card when state or state of measuring changes.
	 */
	private void refreshView() {
		// While measuring, a DARK or NOFINGER report replaces the monitor with the camera picker
		// so the user can place a finger. In test mode a full-screen monitor is also exited.
		if (measuring && (state == State.DARK || state == State.NOFINGER) && !waitingForFinger) {
			waitingForFinger = true;
			cameraPicker.show();
			heartRateMonitor.hide();
			fullScreenButton.hide();
			if (AppFacade.isTestMode() && heartRateMonitor.isFullScreen()) {
				heartRateMonitor.exitFullScreen();
			}
		}
		// The reverse swap happens only after a wait, once NOBEAT or SUCCESS arrives.
		if (measuring && (state == State.NOBEAT || state == State.SUCCESS) && waitingForFinger) {
			waitingForFinger = false;
			cameraPicker.hide();
			heartRateMonitor.show();
			fullScreenButton.show();
		}

		// Messages are chosen in this order: DARK and NOFINGER apply even when not measuring, then
		// the not-measuring prompt, then NOBEAT, and any other state while measuring clears the
		// panel. The flash hint is added only when the camera has a flash and the user has not
		// switched it off.
		if (state == State.DARK) {
			if (flashSuggested && !flashDisabled) {
				showMessages(new FormattedText("entity.heartrate.state.DARK"), new FormattedText("entity.heartrate.help.flash"));
			} else {
				showMessages(new FormattedText("entity.heartrate.state.DARK"));
			}
		} else if (state == State.NOFINGER) {
			showMessages(new FormattedText("entity.heartrate.state.FINGER"));
		} else if (!measuring) {
			measureStartButton.show();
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
					saveButton.show();
				}
			}
		}
	}

	/**
	 * flashDisabled is not cleared here, so after an off-then-on sequence the flash hint stays
	 * suppressed until the next start or stop.
	 */
	private void onFlashOn() {
		cameraPicker.flashOn();
		flashOnButton.hide();
		flashOffButton.show();
	}

	private void onFlashOff() {
		cameraPicker.flashOff();
		// The flash hint stays suppressed until startWithCamera or stopMeasuring clears this
		// flag.
		flashDisabled = true;
		flashOffButton.hide();
		flashOnButton.show();
	}

	private void onFullScreenClicked() {
		heartRateMonitor.enterFullScreen();
	}

	private void onSaveClicked() {
		// No record is created here; dispatchEvent saves one when a report-heart-rate- event
		// arrives.
		executeScript("wikit.heartrate.reportHeartRate();");
	}

	private static void showHelp() {
		AppPage.showPage(new HeartRateHelpCard());
	}

	private void soundOn() {
		soundOffButton.hide();
		soundOnButton.show();
		executeScript("wikit.heartrate.soundOn();");
	}


	private void soundOff() {
		soundOnButton.hide();
		soundOffButton.show();
		executeScript("wikit.heartrate.soundOff();");
	}

	/**
	 * refreshView runs at once, so a state the script has already reported, such as DARK, takes
	 * effect without waiting for the next event.
	 */
	private void startMeasurement() {
		AppFacade.trackCustomEvent("heartrate_measure_start");
		measureStartButton.hide();
		measuring = true;

		cameraPicker.hide();
		heartRateMonitor.show();
		stopButton.show();
		fullScreenButton.show();
		helpButton.show();
		soundOffButton.show();
		refreshView();
	}

	/**
	 * Restarts on the camera of the last start; measuring is already true here, so startWithCamera
	 * restores the sound, full-screen and help controls.
	 */
	private void restartMeasurement() {
		startWithCamera(currentCameraId);
		startButton.hide();
		stopButton.show();
	}

	/**
	 * Calling it with no arguments is how handlers clear the panel: it then shows an EmptyMessage.
	 * Each provider gets its own bold, block-level component.
	 */
	private void showMessages(ComponentProvider... components) {
		messagePanel.detachChildren();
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
		// On the first start from attach, measuring is false, so these controls stay hidden until
		// startMeasurement.
		if (measuring) {
			soundOffButton.show();
			soundOnButton.hide();
			fullScreenButton.show();
			helpButton.show();
		}
		flashOffButton.hide();
		flashOnButton.hide();
		saveButton.hide();
		// Resetting these means the flash hint and the one-time success handling apply again in
		// the new run.
		flashDisabled = false;
		rateShown = false;
		cameraPicker.switchCamera(cameraId);
	}

	/**
	 * Shared by the stop button and the stop event. It releases the camera before stopping the
	 * script, hides the measuring controls, shows startButton and clears the messages. The
	 * measuring flag is left unchanged, so later state events are still handled as measuring.
	 */
	public void stopMeasuring() {
		cameraPicker.releaseCamera();
		executeScript("wikit.heartrate.stop();");
		stopButton.hide();
		startButton.show();
		fullScreenButton.hide();
		soundOnButton.hide();
		soundOffButton.hide();
		helpButton.hide();
		flashOnButton.hide();
		flashOffButton.hide();
		flashDisabled = false;
		cameraDropdown.hide();
		showMessages();
	}

	@Override
	public void dispatchEvent(String event) {
		// Events are plain strings: exact matches first, then the report prefix, then play-sound,
		// and any other string is treated as a state name.
		if ("stop".equals(event)) {
			stopMeasuring();
		} else if ("demo".equals(event)) {
			cameraPicker.hide();
			heartRateMonitor.show();
			fullScreenButton.show();
			helpButton.show();
			stopButton.show();
			soundOffButton.show();
			saveButton.show();
			showMessages();
			AppPage.getPage().closeDialog();
		} else if (event.startsWith("report-heart-rate-")) {
			// The rate is the text after the last hyphen, so report-heart-rate-72 gives 72;
			// Long.parseLong throws NumberFormatException if that text is not a whole number.
			String rateAsString = event.substring(event.lastIndexOf('-') + 1);
			AppFacade.trackCustomEvent("report_heart_rate", new KeyValue("rate", rateAsString));
			HeartRateMeasurement measurement = new HeartRateMeasurement();
			// The session id is stored because MeasurementsCard and MeasurementsIntroCard list
			// only records with the current session id.
			measurement.sessionId = AppFacade.getSessionId();
			measurement.timstamp = System.currentTimeMillis();
			measurement.measurement = Long.parseLong(rateAsString);
			AppFacade.getPersistency().save(measurement);
			AppPage.showPage(new MeasurementsCard());
		} else if (event.equals("play-sound")) {
			AppFacade.playSound("/heartrate/heartbeat.mp3", 0L);
		} else {
			// refreshView then adapts the view to the new state.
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
		cameraDropdown.hide();
		cameraDropdown.setCss("margin-bottom", "7px");
		// All controls must exist before startWithCamera runs at the end of attach, because it and
		// refreshView call show and hide on them.
		setupMeasureStartButton();
		setupStartStopButtons();
		setupFlashButtons();
		setupFullScreenButton();
		setupSoundButtons();
		setupHelpButton();
		setupSaveButton();

		addChild(cameraPicker);
		addChild(heartRateMonitor = new HeartRateMonitor(getId(), "monitor"));
		heartRateMonitor.hide();
		addChild(messagePanel);
		// First start with a null camera id while measuring is false; measureStartButton appears
		// once refreshView runs for a state other than DARK or NOFINGER.
		startWithCamera(null);
	}
	
	@Override
	public int getColumnWidth() {
		return 12;
	}
}
