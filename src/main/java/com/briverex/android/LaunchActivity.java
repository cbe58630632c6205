/*
 * Entry screen that decides whether the web app must be started again. A session is started when
 * the bridge is not initialized, when processData has a tag or title, or when the intent carries a
 * documentId. In that case it shows a launch page, stores a new WebView with its JavaScript
 * interface in ProcessData, and runs AppStarter on a worker thread. Otherwise it goes straight to
 * MainActivity, which reuses the running WebView. The static instance is set in `onCreate`.
 */
package com.briverex.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.core.WebBridge;

import app.support.ActivityLauncher;
import app.support.AppLog;
import app.support.FillLayoutParams;

public class LaunchActivity extends Activity {
    private static LaunchActivity instance;

    /**
     * Builds a WebView on the application context with scripts and file access on and no cache or
     * saved form data. Navigation inside it is blocked, console output goes to AppLog, and page
     * permission requests are granted for every resource requested.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private WebView createWebView() {
        WebView webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setTextZoom(100);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every navigation the page starts itself, so the page only
                // changes through `loadUrl` calls from code.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                AppLog.info("Webview message: " + consoleMessage.message());
                // Returning false also lets the WebView handle the message its default way.
                return false;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                request.grant(request.getResources());
            }
        });
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        webView.getSettings().setSaveFormData(false);
        return webView;
    }

    /**
     * Last LaunchActivity created; null until the first `onCreate`.
     */
    public static LaunchActivity getInstance() {
        return instance;
    }

    /**
     * Returns the "documentId" extra only when it is a String. A missing bundle, a missing key or
     * another type gives null. `getSessionMessageType` does the same for "sessionMessageType".
     */
    private String getDocumentId() {
        if (getIntent().getExtras() != null) {
            Object value = getIntent().getExtras().get("documentId");
            if (value instanceof String) {
                return (String) value;
            }
        }
        return null;
    }

    private String getSessionMessageType() {
        if (getIntent().getExtras() != null) {
            Object value = getIntent().getExtras().get("sessionMessageType");
            if (value instanceof String) {
                return (String) value;
            }
        }
        return null;
    }

    /**
     * Runs on a worker thread. `start` does nothing after its first call, so each launch that
     * reaches here still resets the session with the given notification values.
     */
    private static void startSession(String notificationDocument, String notificationMessageType) {
        AppStarter.start();
        AppStarter.startSession(notificationDocument, notificationMessageType);
    }

    /**
     * The launch page goes in its own WebView over an empty full-size LinearLayout. This view is
     * separate from the WebView that `onCreate` stores in ProcessData.
     */
    private void setupLaunchView() {
        WebView webView = createWebView();
        LinearLayout layout = new LinearLayout(this);
        ViewGroup.LayoutParams fillParams = FillLayoutParams.FILL;
        setContentView(layout, fillParams);
        addContentView(webView, fillParams);
        webView.loadUrl("file:///android_asset/launch.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.info("LaunchActivity onCreate");
        instance = this;
        String documentId = getDocumentId(); // or null
        String sessionMessageType = getSessionMessageType(); // or null
        ProcessData processData = MainApplication.getMainApplication().processData;
        // Example: with the bridge initialized, no tag or title and no documentId, the restart is
        // skipped. A notification carrying a documentId forces a new session even while the bridge
        // runs.
        if (!WebBridge.isInitialized() || processData.tag != null || processData.title != null || documentId != null) {
            setupLaunchView();
            WebView webView = createWebView();
            processData.javascriptBridge = new JavascriptBridge();
            processData.webView = webView;
            // Page script reaches `JavascriptBridge.remoteInterface` through the global name
            // `javascriptInterface`.
            webView.addJavascriptInterface(processData.javascriptBridge, "javascriptInterface");
            // Reset so that MainActivity's first resume after this launch counts as 1 and is not
            // treated as reentry.
            processData.resumeCount = 0;
            new Thread(() -> startSession(documentId, sessionMessageType)).start();
        } else {
            AppLog.info("WebView available, continuing with MainActivity");
            ActivityLauncher.start(this, MainActivity.class);
        }
    }
}
