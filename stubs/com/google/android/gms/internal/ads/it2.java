// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the timing/event logger. Plain: logs nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public class it2 {
    public static it2 a(Context context, Executor executor, boolean enabled) {
        return new it2();
    }

    public void b(int event, long millis) {
    }

    public void c(int event, long millis, Throwable error) {
    }

    public void f(int event, long millis, String info) {
    }
}
