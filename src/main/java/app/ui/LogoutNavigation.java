/*
 * Clickable navigation entry that shows a logout label next to a Google icon. Clicking closes the
 * open overlay dialog and opens a LogoutConfirmation. The label is built once per instance from
 * the current session's Google user name, so an instance may only be built while a matching
 * session exists.
 */
package app.ui;

import com.briverex.core.persistency.beans.GoogleSession;

import app.component.AppPage;
import app.component.Component;
import app.html.HtmlEscaper;
import text.FormattedText;
import app.widget.ImageFactory;

public class LogoutNavigation extends Component {

    private final String logoutText;

    {
        final SessionStore sessionStore = new SessionStore();
        final GoogleSession currentSession = sessionStore.findSession();

        // findSession returns null when nothing matches, and reading googleUserName then fails,
        // which is why a session must exist here.
        logoutText = new FormattedText("logout", currentSession.googleUserName).getText();
    }

    private void logout() {
        AppPage.getPage().getOverlay().closeDialog();
        new LogoutConfirmation(this, "logout.areyousure");
    }

    @Override
    protected String getOpeningHtml() {
        // The label is HTML-escaped because the user name inside it comes from stored session
        // data.
        return "<div class=\"wikit-navigation clickable\"><span class='wikit-navigation-text'>" + HtmlEscaper.escape(logoutText) + "</span>";
    }

    @Override
    protected void attach() {
        super.attach();

        Component logoutIcon = ImageFactory.createImage("images/google.png");
        addChild(logoutIcon);
        logoutIcon.addCssClass("wikit-navigation-icon");

        setClickHandler(() -> logout());
    }
}
