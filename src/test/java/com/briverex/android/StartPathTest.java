package com.briverex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.briverex.android.AppHost.await;
import static com.briverex.android.AppHost.webView;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.briverex.android.background.BackgroundJobReceiver;

import app.core.AppFacade;
import app.core.ClientSession;
import app.support.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does and plays the WebView host's part: every script the app
 * evaluates is taken and its callback handed back, and the page's commands go to the real
 * JavascriptBridge the app registered.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private static final String BOOT = "file:///android_asset/boot.html";
    private final AppHost host = new AppHost();

    private static void send(String command) {
        AppHost.send(command, "");
    }

    @Test
    public void launchShowsHomeAndBackPauseResumeResetWorkAsTheCodeSays() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, launch.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(launch, BackgroundJobReceiver.class)));
        await(() -> webView() != null && BOOT.equals(shadowOf(webView()).getLastLoadedUrl()));
        assertNotSame("the boot page runs in its own WebView", launch.getWindow().getDecorView(), webView().getRootView());

        send("init");
        // The main activity comes up as soon as the app asks for it, as on a device.
        await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertSame(main.get(), MainApplication.getMainApplication().processData.activity);
        assertSame(main.get().getWindow().getDecorView(), webView().getRootView());

        String home = host.nextPageUpdate();
        assertTrue(home, home.contains("start-measuring"));
        assertTrue(home, home.contains("Measure your heart rate with the camera of your phone."));
        assertTrue(home, home.contains("Premium removes all ads."));
        assertTrue(home, home.endsWith("wikit.updateLayout(true);"));
        assertFalse(home, home.contains("wikit.error()"));

        // Back on the home page: the page is asked for a context, then the app goes to the back.
        main.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("wikit.remoteInterface('inContextCallback');", host.nextScript());
        send("inContextCallback");
        assertFalse(host.nextPageUpdate().contains("wikit.error()"));
        assertTrue(shadowOf(main.get()).isTaskMovedToBack());

        // Leaving stops a measurement in the page's context; coming back counts as reentry.
        main.pause();
        assertEquals("wikit.remoteInterface('inContextCallback');", host.nextScript());
        send("inContextCallback");
        assertFalse(host.nextPageUpdate().contains("wikit.error()"));
        main.resume();
        assertEquals(2, MainApplication.getMainApplication().processData.resumeCount);

        // Reset starts a new session without a page and loads the boot page again.
        ClientSession before = AppFacade.getScreen();
        webView().loadUrl("about:blank");
        send("reset");
        assertFalse(host.nextPageUpdate().contains("wikit.error()"));
        await(() -> BOOT.equals(shadowOf(webView()).getLastLoadedUrl()));
        assertNotSame(before, AppFacade.getScreen());
        assertNull(AppFacade.getScreen().bridge);
        send("init");
        assertTrue(host.nextPageUpdate().contains("start-measuring"));

        // A task root that launches again and closes the other roots keeps running itself.
        ActivityLauncher.startAndTrackRoot(launch, MainActivity.class, true);
        assertFalse(launch.isFinishing());
    }
}
