package com.briverex.android;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

/**
 * Mutable per-process state. Any field may still be unset; resumeCount starts at 0.
 */
public class ProcessData {
    public int resumeCount = 0;
    public Context context;
    public Handler handler;
    public JavascriptBridge javascriptBridge;
    public WebView webView;
    public String title;
    public MainActivity activity;
    public String tag;
}
