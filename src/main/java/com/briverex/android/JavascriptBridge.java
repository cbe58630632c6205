/*
 * Takes commands from page script and hands each one to WebBridge on a new thread, so the
 * JavaScript call returns at once.
 */
package com.briverex.android;

import android.webkit.JavascriptInterface;

import app.core.WebBridge;

public class JavascriptBridge {
    private static void forwardRemote(String command, String data) {
        WebBridge.onCommand(command, data);
    }

    @JavascriptInterface
    public void remoteInterface(String command, String data) {
        new Thread(() -> forwardRemote(command, data)).start();
    }
}
