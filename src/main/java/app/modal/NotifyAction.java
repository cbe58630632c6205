/*
 * Holds a message key; show opens a dialog with that message and a spinner, and adds no button to
 * close it.
 */
package app.modal;

import app.component.AppPage;
import spinner.Spinner;
import text.FormattedText;

import java.io.Serializable;

public class NotifyAction implements Serializable {

    private final String message;

    public NotifyAction(String message) {
        this.message = message;
    }

    public void show() {
        Modal modal = AppPage.getPage().openDialog();
        modal.addText(new FormattedText(message));
        modal.addChild(new Spinner());
    }
}
