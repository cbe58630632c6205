package com.briverex.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * Plays the WebView host for a test: it launches the app as the launcher does, takes each script
 * the app evaluates and answers it, and sends the page's commands to the app's bridge. The app
 * keeps its state in statics, so a test class launches it once (surefire gives each class a JVM).
 */
public class AppHost {
    private ValueCallback<String> answered;

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static WebView webView() {
        return MainApplication.getMainApplication().processData.webView;
    }

    public String nextScript() {
        await(() -> {
            ValueCallback<String> callback = shadowOf(webView()).getLastEvaluatedJavascriptCallback();
            return callback != null && callback != answered;
        });
        answered = shadowOf(webView()).getLastEvaluatedJavascriptCallback();
        String script = shadowOf(webView()).getLastEvaluatedJavascript();
        answered.onReceiveValue(null);
        return script;
    }

    public String nextPageUpdate() {
        String script;
        do {
            script = nextScript();
        } while (!script.contains("wikit.updateDOM("));
        assertFalse(script, script.contains("wikit.error("));
        return script;
    }

    /** Plays the page until an update holds the text, sending inContextCallback when a script asks for it. */
    public String updateWith(String text) {
        while (true) {
            String script = nextScript();
            if (script.contains("wikit.remoteInterface('inContextCallback');")) {
                send("inContextCallback", "");
            } else if (script.contains("wikit.updateDOM(") && script.contains(text)) {
                assertFalse(script, script.contains("wikit.error("));
                return script;
            }
        }
    }

    public static void send(String command, String data) {
        ((JavascriptBridge) shadowOf(webView()).getJavascriptInterface("javascriptInterface")).remoteInterface(command, data);
    }

    /** Sends one page event for a component, as wikit.handleEvent does, and returns the update. */
    public String event(String id, String data) {
        send("sync", "{\"elements\":[[\"" + id + "\",\"" + data + "\"]]}");
        return nextPageUpdate();
    }

    public static String idOf(String script, String automationId) {
        return find(script, "\\$\\('#(\\w+)'\\)\\.attr\\(\"automation-id\", \"" + automationId + "\"\\)");
    }

    /** The id of the component whose opening HTML ends with this text and closing tags. */
    public static String idAfter(String script, String text) {
        return find(script, Pattern.quote(text) + "(?:&lt;/\\w+&gt;)*', '(\\w+)'");
    }

    private static String find(String script, String regex) {
        Matcher m = Pattern.compile(regex).matcher(script);
        assertTrue(script, m.find());
        return m.group(1);
    }

    /** Launches the app with a back and a front camera; returns the home page. */
    public String launch(boolean cameraGranted) {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        if (cameraGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        await(() -> webView() != null && shadowOf(webView()).getLastLoadedUrl() != null);
        send("init", "");
        String home = nextPageUpdate();
        Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup();
        return home;
    }
}
