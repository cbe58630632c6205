/*
 * An error modal variant that differs from its parent only in its message key and its CSS class.
 */
package app.modal;

import text.FormattedText;

public class LostConnectionModal extends ErrorModal {

    @Override
    protected FormattedText createMessage() {
        return new FormattedText("application.lost.connection");
    }

    @Override
    protected String getCssClass() {
        return "wikit-lost-connection-error";
    }
}
