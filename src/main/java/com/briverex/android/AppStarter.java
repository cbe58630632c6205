/*
 * Starts the shared web bridge once per process and later opens sessions on it. `start` must run
 * before `startSession`; LaunchActivity calls both, in that order, on a background thread.
 */
package com.briverex.android;

import android.content.Context;

import com.briverex.android.helper.AndroidHelper;

import app.core.WebBridge;

import app.support.AppLog;

import startup.AppInitializer;

public class AppStarter {
    /**
     * Set before any setup step runs, so later calls only log, even if a step after this line
     * throws.
     */
    private static boolean started;

    public static synchronized void start() {
        if (!started) {
            AppLog.info("Starting App");
            started = true;
            Context context = MainApplication.getMainApplication().processData.context;
            WebBridge.start(new AndroidBridge(context));
            // Each helper gets `onLaunch` in list order, after the bridge is started and before
            // AppInitializer runs.
            for (AndroidHelper androidHelper : MainApplication.getMainApplication().getAndroidHelpers()) {
                androidHelper.onLaunch(context);
            }
            new AppInitializer().initialize(context);
            AppLog.info("App Started");
        } else {
            AppLog.info("App already started");
        }
    }

    public static synchronized void startSession(String notificationDocument, String notificationMessage) {
        AppLog.info("Starting Session");
        // A null argument leaves the bridge's earlier notification value unchanged, but `reset` is
        // called in every case.
        if (notificationDocument != null) {
            WebBridge.setNotificationDocument(notificationDocument);
        }
        if (notificationMessage != null) {
            WebBridge.setNotificationMessageType(notificationMessage);
        }
        WebBridge.reset();
        AppLog.info("Session Started");
    }
}
