package monitor;

import app.callback.ClickListener;
import app.ui.button.ActionButton;

import com.briverex.core.component.lib.misc.Icon;

/**
 * Icon button that shows the heart-rate monitor full screen.
 */
public class FullScreenButton extends ActionButton {
	public FullScreenButton(ClickListener listener) {
		super(Icon.FULLSCREEN, listener);
	}
}
