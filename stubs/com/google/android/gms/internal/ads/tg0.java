// Stand-in for an obfuscated internal class of the Google Mobile Ads SDK, which no registry here
// serves under this name: the click reporter used by app.ads.ClickHandler.
// Plain: reporting is off and a report goes nowhere.
package com.google.android.gms.internal.ads;

public class tg0 {
    /** The enabled flag read through a(). */
    public boolean o;

    public tg0 a() {
        return this;
    }

    public void c(String url, Object extras, int source) {
    }
}
