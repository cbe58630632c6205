/*
 * Hosts the shared WebView once the bridge runs, and relays lifecycle, activity results and
 * permission results to each loaded helper in list order. `onCreate` either lets helpers prepare
 * an app that is not running, or moves `processData.webView` into this activity's content.
 * `onResume` sends the user to LaunchActivity while the bridge is not initialized. It counts
 * resumes in `processData.resumeCount`, which LaunchActivity resets, to tell the first resume from
 * later ones.
 */
package com.briverex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.briverex.android.helper.AndroidHelper;

import java.io.Serializable;

import app.core.WebBridge;

import app.support.ActivityLauncher;
import app.support.AppLog;
import app.support.FillLayoutParams;

import permission.PermissionRequester;

public class MainActivity extends Activity implements Serializable, PermissionRequester.PermissionCallback {
    /**
     * ProcessData belongs to the application object, so its WebView and counters outlive this
     * activity.
     */
    private ProcessData getProcessData() {
        return MainApplication.getMainApplication().processData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.info("onActivityResult " + requestCode + " " + resultCode + " " + data);
        // Every helper receives every result without a check on `requestCode`, so each helper also
        // sees codes it did not issue.
        for (AndroidHelper androidHelper : MainApplication.getMainApplication().getAndroidHelpers()) {
            androidHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProcessData processData = getProcessData();
        // Stored before either branch, so `processData.activity` points at this activity while the
        // helper callbacks below run.
        processData.activity = this;
        if (!WebBridge.isInitialized()) {
            AppLog.info("MainActivity onCreate, calling onCreateMainActivityAppNotRunning");
            for (AndroidHelper androidHelper : MainApplication.getMainApplication().getAndroidHelpers()) {
                androidHelper.onCreateMainActivityAppNotRunning(this, savedInstanceState);
            }
        } else {
            AppLog.info("MainActivity onCreate, calling onCreateMainActivityAppRunning");
            for (AndroidHelper androidHelper : MainApplication.getMainApplication().getAndroidHelpers()) {
                androidHelper.onCreateMainActivityAppRunning(this);
            }
            WebView webView = processData.webView;
            // A view can have only one parent, and `addContentView` throws for a child that
            // already has one. So the WebView is first detached from whatever layout held it, such
            // as an earlier MainActivity.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            LinearLayout layout = new LinearLayout(this);
            ViewGroup.LayoutParams fillParams = FillLayoutParams.FILL;
            setContentView(layout, fillParams);
            addContentView(webView, fillParams);
            // Runs after the WebView is added, so views added here are drawn above it.
            for (AndroidHelper androidHelper : MainApplication.getMainApplication().getAndroidHelpers()) {
                androidHelper.addOtherViews();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.info("MainActivity onDestroy");
        // Helper teardown is skipped while the bridge is not initialized, as in `onPause` and
        // `onRequestPermissionsResult`.
        if (WebBridge.isInitialized()) {
            for (AndroidHelper androidHelper : MainApplication.getMainApplication().getAndroidHelpers()) {
                androidHelper.onDestroy(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled. It goes to the web app and is
        // consumed, so back never finishes this activity while the bridge runs.
        if (WebBridge.isInitialized() && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AppLog.info("Back button pressed, calling I.back()");
            WebBridge.back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.info("MainActivity onPause");
        if (WebBridge.isInitialized()) {
            for (AndroidHelper androidHelper : MainApplication.getMainApplication().getAndroidHelpers()) {
                androidHelper.onPause();
            }
            // Helpers pause first, then the bridge is told the user left.
            WebBridge.leaveApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (WebBridge.isInitialized()) {
            for (AndroidHelper androidHelper : MainApplication.getMainApplication().getAndroidHelpers()) {
                androidHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!WebBridge.isInitialized()) {
            AppLog.info("MainActivity onResume, app not initialized, calling LaunchActivity");
            // Without an initialized bridge there is no WebView to show, so LaunchActivity is
            // started to build one.
            ActivityLauncher.start(this, LaunchActivity.class);
        } else {
            AppLog.info("MainActivity onResume");
            ProcessData processData = MainApplication.getMainApplication().processData;
            // Example: after LaunchActivity sets 0, the first resume makes 1 and does nothing.
            // Coming back from another app makes 2, and each later resume calls
            // `WebBridge.onPause`.
            processData.resumeCount++;
            if (processData.resumeCount > 1) {
                AppLog.info("Reentry detected...");
                WebBridge.onPause();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLog.info("MainActivity calling onSaveInstanceState");
        // Unlike pause and destroy, this reaches the helpers even when the bridge is not
        // initialized.
        for (AndroidHelper androidHelper : MainApplication.getMainApplication().getAndroidHelpers()) {
            androidHelper.onSaveInstanceState(outState);
        }
    }
}
