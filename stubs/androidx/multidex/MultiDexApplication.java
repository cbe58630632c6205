package androidx.multidex;

import android.app.Application;

/** Stand-in for androidx multidex (an AAR on Google Maven only): a plain Application, as on API 21+. */
public class MultiDexApplication extends Application {
}
