// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the ad click/view signal source.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface q_2 {
    String a(Context context);

    String b(Context context, String adNetworkId, View view);

    void c(View view);

    String d(Context context, String adNetworkId, View view, Activity activity);

    void e(int down, int up, int velocity);

    void f(MotionEvent event);

    String g(Context context, View view, Activity activity);
}
