/*
 * Constructing a subclass opens a dialog with No and Yes buttons; either button closes the overlay
 * and then passes the choice to onAnswer.
 */
package app.modal;

import app.component.AppPage;
import app.component.Component;
import text.FormattedText;
import app.ui.button.ActionButton;
import app.ui.button.PrimaryButton;

import java.io.Serializable;

public abstract class YesNoDialog implements Serializable {

    public YesNoDialog(String text, Object... arguments) {
        Modal dialog = AppPage.getPage().openDialog();
        dialog.addText(new FormattedText(text, arguments));
        dialog.addChild(new ActionButton("yesno.no", () -> onNo(dialog)));
        Component yes = new PrimaryButton("yesno.yes", () -> onYes(dialog));
        dialog.addChild(yes);
        yes.setAutomationId("yes-button");
    }

    private void onYes(Modal dialog) {
        dialog.closeOverlay();
        onAnswer(true);
    }

    private void onNo(Modal dialog) {
        dialog.closeOverlay();
        onAnswer(false);
    }

    /**
     * Receives true for Yes and false for No, and runs after the overlay has been closed.
     */
    public abstract void onAnswer(boolean value);
}
