/*
 * A modal that shows a reconnect message with a spinner and no button, and starts hidden after
 * attach.
 */
package app.modal;

import spinner.Spinner;
import text.FormattedText;

public class ReconnectModal extends Modal {

    @Override
    protected void attach() {
        super.attach();
        addCssClass("wikit-modal-reconnecting");
        addText(new FormattedText("application.reconnect"));
        addChild(new Spinner());
        hide();
    }
}
