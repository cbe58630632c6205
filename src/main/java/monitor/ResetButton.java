package monitor;

import app.callback.ClickListener;
import app.ui.button.ActionButton;

import com.briverex.core.component.lib.misc.Icon;

/**
 * Icon button that shows the heart-rate monitor full screen.
 */
public class ResetButton extends ActionButton {
	public ResetButton(ClickListener listener) {
		super((Icon) null, listener);
	}

	@Override
	protected String getOpeningHtml() {
		return "<span tabindex=\"0\" class='wikit-icon-button wikit-click-feedback'><i class=\"material-icons\">fullscreen</i>";
	}
}
