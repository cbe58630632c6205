/*
 * Builds a hidden error modal with a message and a single OK button; subclasses change only the
 * message and the CSS class, through two overridable hooks.
 */
package app.modal;

import app.component.Component;
import text.FormattedText;
import app.ui.button.PrimaryButton;

public class ErrorModal extends Modal {

    protected FormattedText createMessage() {
        return new FormattedText("application.error");
    }

    @Override
    protected void attach() {
        super.attach();
        addCssClass(getCssClass());
        addText(createMessage());
        Component shutdown = new PrimaryButton("buttons.ok", null);
        addChild(shutdown);
        // The click handler removes the outermost page element and sends reset through the remote
        // interface, instead of calling closeOverlay.
        shutdown.executeScript("wikit.onClick(" + shutdown.getSelector() + ", function() {$('.wikit-ultimate-parent').remove();wikit.remoteInterface('reset');});");
        shutdown.addCssClass("clickable");
        // The modal starts hidden, so attaching it never displays it.
        hide();
    }

    protected String getCssClass() {
        return "wikit-modal-error";
    }
}
