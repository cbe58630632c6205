/*
 * The constructor opens the dialog at once with the message and an OK button; pressing OK closes
 * the overlay and then calls onDismissed, which subclasses may override.
 */
package app.modal;

import app.component.AppPage;
import text.ComponentProvider;
import text.FormattedText;
import app.ui.button.PrimaryButton;

import java.io.Serializable;

public class OkDialog implements Serializable {

    public OkDialog(String message) {
        this(new FormattedText(message));
    }

    private void onOkPressed(Modal modal) {
        modal.closeOverlay();
        onDismissed();
    }

    public OkDialog(ComponentProvider message) {
        Modal modal = AppPage.getPage().openDialog();
        modal.addText(message);
        modal.addChild(new PrimaryButton("buttons.ok", () -> onOkPressed(modal)));
    }

    public void onDismissed() {
    }
}
