/*
 * Yes/no dialog for logging out. A yes removes every stored Google session for the current session
 * id and app and returns to the home page; a no does nothing.
 */
package app.ui;

import app.core.WebBridge;
import app.modal.YesNoDialog;

class LogoutConfirmation extends YesNoDialog {
    final LogoutNavigation logoutNavigation;

    LogoutConfirmation(final LogoutNavigation logoutNavigation, final String messageKey, final Object... arguments) {
        super(messageKey, arguments);
        this.logoutNavigation = logoutNavigation;
    }

    @Override
    public void onAnswer(final boolean answer) {
        if (answer) {
            final SessionStore sessionStore = new SessionStore();
            sessionStore.clearSessions();
            WebBridge.goHome();
        }
    }
}
