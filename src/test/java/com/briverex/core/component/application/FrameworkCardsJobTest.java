/*
 * Launches the app once with the camera granted. It then shows each framework card in the page's
 * context, clicks its buttons by their visible text and checks what follows: the intent the
 * activity starts, the settings saved, the logos served, and a Google session kept or deleted. The
 * cases run in order inside one test and share the app's static state, so a later case sees what
 * an earlier one saved.
 */
package com.briverex.core.component.application;

import static com.briverex.android.AppHost.idAfter;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.component.AppPage;
import app.component.Component;
import app.core.AppFacade;
import app.core.WebBridge;
import app.session.settings.SessionSettingStore;
import app.ui.LogoutNavigation;

import com.briverex.android.AppHost;
import com.briverex.android.MainApplication;
import com.briverex.core.component.application.card.ContactCard;
import com.briverex.core.component.application.card.InstructionsYouTubeVideoCard;
import com.briverex.core.component.application.card.OtherAppCard;
import com.briverex.core.component.application.card.RateAppCard;
import com.briverex.core.component.application.card.ShareAppCard;
import com.briverex.core.component.application.card.UpdateAppCard;
import com.briverex.core.component.application.card.YourLanguageCard;
import com.briverex.core.framework.App;
import com.briverex.core.persistency.beans.GoogleSession;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.setting.SessionSetting;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cards a page of the framework adds, each shown as a page shows it and its buttons pressed.
 * The app keeps its state in statics and Robolectric makes a new Application for every test
 * method, so one launch serves all the cases, grouped below.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkCardsJobTest {
    /**
     * The host remembers which evaluated-script callback it answered last, so one instance must
     * serve every step.
     */
    private final AppHost host = new AppHost();

    @Test
    public void eachCardDoesItsJob() throws Exception {
        host.launch(true);
        // A "start" event with no action pending leaves the page as it is.
        host.event(AppPage.getPage().getId(), "start");
        buttonsOpenMailShareStoreAndVideo();
        hidingAndChoosingALanguageAreSaved();
        siteAndOtherAppCardsShowTheirLogos();
        logoutDeletesTheGoogleSessionOnlyWhenConfirmed();
    }

    /** Shows the component as the app shows a page: in the page's context, which the page grants. */
    private String show(Component component) {
        // Passing "wikit.updateDOM(" makes updateWith answer any inContextCallback request that
        // runContext asks for, then return the first page update.
        WebBridge.runInContext(() -> AppPage.showPage(component));
        return host.updateWith("wikit.updateDOM(");
    }

    private String click(String page, String text) {
        // idAfter finds the component whose escaped opening HTML ends with this text, so the text
        // must match the rendered label exactly. The click goes out as a sync event, and its
        // update is returned.
        return host.event(idAfter(page, text), "click");
    }

    private static Intent started() {
        // Each call takes the next started intent off the activity's queue. Every click that
        // starts something must therefore be matched by one call here, in order.
        return shadowOf(MainApplication.getMainApplication().processData.activity).getNextStartedActivity();
    }

    private static void assertViews(String url) {
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().startsWith(url));
    }

    private static Intent chosen() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT, and the checks look at that inner
        // intent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    private void buttonsOpenMailShareStoreAndVideo() {
        // The referrer value is left open, since assertViews compares only a prefix.
        String store = "market://details?id=com.briverex.heartrate&referrer=";
        click(show(new ContactCard()), "Send an e-mail");
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@vendor.example", mail.getDataString());

        String share = show(new ShareAppCard());
        click(share, "Share");
        Intent text = chosen();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT),
                text.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id=com.briverex.heartrate&"));
        click(share, "Do you like the app?");
        assertViews(store);

        click(show(new RateAppCard()), "Go to the app store");
        assertViews(store);
        // Going to the store from the rate card also switches the rate-me setting off.
        assertFalse(new SessionSettingStore().getBoolean(SessionSetting.SHOW_RATE_ME, true));
        click(show(new UpdateAppCard()), "Go to the app store");
        assertViews(store);
        click(show(new InstructionsYouTubeVideoCard(true)), "Watch the video");
        assertViews("https://www.youtube.com/watch?v=");
    }

    private void hidingAndChoosingALanguageAreSaved() {
        SessionSettingStore settings = new SessionSettingStore();
        // Switched on first, so the off value checked after Hide comes from Hide and not from the
        // previous case.
        settings.setBoolean(SessionSetting.SHOW_RATE_ME, true);
        // Hide saves the setting off and removes the card from the page.
        String rate = show(new RateAppCard());
        assertTrue(rate, click(rate, "Hide").contains("wikit.updateDOM(['"));
        assertFalse(settings.getBoolean(SessionSetting.SHOW_RATE_ME, true));
        String video = show(new InstructionsYouTubeVideoCard(true));
        assertTrue(video, click(video, "Hide").contains("wikit.updateDOM(['"));
        assertFalse(settings.getBoolean(SessionSetting.SHOW_INSTRUCTION_VIDEO_CARD, true));

        Session session = AppFacade.getSession();
        // The language is cleared and saved, so the "en" checked below can only come from the
        // card's choice.
        session.languageCode = null;
        AppFacade.getPersistency().save(session);
        // Choosing English leads back to the home page, which is recognised by its start-measuring
        // marker.
        String home = click(show(new YourLanguageCard()), "English");
        assertTrue(home, home.contains("start-measuring"));
        assertEquals("en", AppFacade.getSession().languageCode);
    }

    /** The image the page shows holds the bytes of the app's logo. */
    private static void assertLogo(String page, App app) throws Exception {
        // The src sits between escaped single quotes in the script, so the path runs up to the
        // next ampersand.
        Matcher img = Pattern.compile("&lt;img src=&#39;([^&]+)&#39;").matcher(page);
        assertTrue(page, img.find());
        // The expected bytes come from the class path at the app's icon location, and the actual
        // bytes from the file the page points at.
        byte[] logo = FrameworkCardsJobTest.class.getResourceAsStream(app.getIconResourceLocation()).readAllBytes();
        assertArrayEquals(logo, Files.readAllBytes(Paths.get(img.group(1))));
    }

    private void siteAndOtherAppCardsShowTheirLogos() throws Exception {
        String site = show(new WebSiteInfoCard());
        assertTrue(site, site.contains("What you can do here:"));
        assertLogo(site, App.INTRO);
        for (App app : App.showCaseList()) {
            assertLogo(show(new OtherAppCard(app)), app);
        }
    }

    private static long googleSessions() {
        return AppFacade.getPersistency().count(GoogleSession.class, null);
    }

    private void logoutDeletesTheGoogleSessionOnlyWhenConfirmed() throws Exception {
        GoogleSession google = new GoogleSession();
        // The row belongs to the current session and carries the name Ann, which gives the button
        // its "Log out Ann" label.
        google.sessionId = AppFacade.getSessionId();
        google.app = App.HEART_RATE;
        google.googleUserName = "Ann";
        AppFacade.getPersistency().save(google);
        String page = show(new LogoutNavigation());
        assertTrue(page, page.contains("&lt;img src=&#39;images/google.png&#39;&gt;"));
        // Opening the asset throws if images/google.png is not packaged, so the image the page
        // refers to must exist.
        RuntimeEnvironment.getApplication().getAssets().open("images/google.png").close();

        String ask = click(page, "Log out Ann");
        assertTrue(ask, ask.contains("Do you really want to log out?"));
        click(ask, "No");
        // Answering No leaves the one saved row in place.
        assertEquals(1, googleSessions());
        // Confirmation is asked again from the original page; Yes deletes the row and returns to
        // the home page.
        String home = click(click(page, "Log out Ann"), "Yes");
        assertTrue(home, home.contains("start-measuring"));
        assertEquals(0, googleSessions());
    }
}
