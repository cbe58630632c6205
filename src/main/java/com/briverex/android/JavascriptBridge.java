package com.briverex.android;

import android.webkit.JavascriptInterface;

import app.core.WebBridge;

public class JavascriptBridge {
    private static void forwardRemote(String string, String id) {
        WebBridge.onCommand(string, id);
    }

    @JavascriptInterface
    public void remoteInterface(String string, String id) {
        // Each call dispatches on a new thread, so the JavaScript caller returns at once.
        new Thread(() -> forwardRemote(string, id)).start();
    }
}
