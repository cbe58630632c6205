package monitor;

import app.component.Component;

/**
 * The measuring script's display: it draws the pulse curve on the canvas <cardId>monitor and
 * writes the rate into <cardId>monitorbpm. Shown while measuring; a click leaves full screen.
 */
public class HeartRateMonitor extends Component {
	private final String elementId;
	private boolean fullScreen;

	public HeartRateMonitor(String cardId, String name) {
		this.elementId = cardId + name;
	}

	@Override
	protected String getOpeningHtml() {
		return "<div><canvas id=\"" + elementId + "\" width=\"300\" height=\"100\" style=\"width: 100%;\"></canvas>"
				+ "<div id=\"" + elementId + "bpm\" style=\"text-align: center; font-size: 2em;\"></div>";
	}

	@Override
	public void enterFullScreen() {
		super.enterFullScreen();
		fullScreen = true;
	}

	@Override
	public void afterExitFullScreen() {
		fullScreen = false;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}
}
