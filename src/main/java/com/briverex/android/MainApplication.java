/*
 * Process-wide singleton that initializes Firebase and enables the two background receivers. It
 * then fills ProcessData with a Handler and the application context, and loads helper classes by
 * reflection. A helper whose class cannot be found or instantiated is logged and skipped, so
 * `getAndroidHelpers` holds only loaded helpers, in load order, and the activities walk them in
 * that order. The typed getters find a helper by type and throw when it is absent, while
 * `findHelper` returns null instead. The static instance is set in `onCreate`, and
 * `getMainApplication` returns null before that.
 */
package com.briverex.android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import com.briverex.android.background.BackgroundJobReceiver;
import com.briverex.android.background.BootCompletedReceiver;
import com.briverex.android.helper.AndroidHelper;
import com.briverex.android.helper.ad_interstitial.AndroidAdInterstitialHelper;
import com.briverex.android.helper.auth.AndroidAuthFirebaseHelper;
import com.briverex.android.helper.auth.AndroidAuthGoogleHelper;
import com.briverex.android.helper.camera.AndroidCameraHelper;
import com.briverex.android.helper.file_select.AndroidFileSelectHelper;
import com.briverex.android.helper.firestore.AndroidFirestoreHelper;
import com.briverex.android.helper.googlefit.AndroidGoogleFitHelper;
import com.briverex.android.helper.iap.AndroidIAPHelper;
import com.briverex.android.helper.messaging.AndroidFirebaseMessagingHelper;
import com.briverex.android.helper.notification.AndroidNotificationHelper;
import com.briverex.android.helper.pdf.AndroidPDFHelper;
import com.briverex.android.helper.rate.AndroidRateAppHelper;
import com.briverex.android.helper.speech.AndroidSpeechHelper;
import com.briverex.android.helper.storage.AndroidStorageHelper;
import com.google.firebase.FirebaseApp;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import app.support.AppLog;

public class MainApplication extends MultiDexApplication implements Serializable {
    private static MainApplication instance;

    /**
     * Filled only by `loadHelper`, in call order, and never cleared.
     */
    private final List<AndroidHelper> androidHelpers = new LinkedList<>();

    /**
     * Created with the application. It is filled partly in `onCreate` here and partly by
     * LaunchActivity and MainActivity.
     */
    public final ProcessData processData = new ProcessData();

    /**
     * Enables a receiver component at run time. DONT_KILL_APP keeps the running process alive when
     * the component state changes, and repeating this on later launches leaves it enabled.
     */
    private void enable(Class<? extends BroadcastReceiver> receiverClass) {
        ComponentName componentName = new ComponentName(getApplicationContext(), receiverClass);
        getApplicationContext().getPackageManager().setComponentEnabledSetting(
                componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Returns the first helper in load order whose class is `helperClass` or a subtype, for
     * example AndroidPDFHelperLollipop for AndroidPDFHelper. The unchecked cast holds because of
     * the `isAssignableFrom` test.
     */
    private <T extends AndroidHelper> T findHelper(Class<T> helperClass) {
        for (AndroidHelper androidHelper : getAndroidHelpers()) {
            if (helperClass.isAssignableFrom(androidHelper.getClass())) {
                return (T) androidHelper;
            }
        }
        return null;
    }

    private <T extends AndroidHelper> T getHelper(Class<T> helperClass) {
        AndroidHelper androidHelper = findHelper(helperClass);
        // Example: with no IAP implementation loaded, `getAndroidIAPHelper` throws "could not find
        // helper:AndroidIAPHelper".
        if (androidHelper == null) {
            throw new RuntimeException("could not find helper:" + helperClass.getSimpleName());
        }
        return (T) androidHelper;
    }

    /**
     * Null before `onCreate`; the activities and AppStarter reach processData through this.
     */
    public static MainApplication getMainApplication() {
        return instance;
    }

    /**
     * `helperClass` appears only in the failure log; the instance comes from
     * `implementationClassName` through its no-argument constructor. Only the three reflective
     * exceptions are caught, so a class that is not an AndroidHelper fails with ClassCastException
     * out of `onCreate`.
     */
    private void loadHelper(Class<? extends AndroidHelper> helperClass, String implementationClassName) {
        try {
            AndroidHelper androidHelper = (AndroidHelper) Class.forName(implementationClassName).newInstance();
            AppLog.info("loaded " + androidHelper.getClass().getSimpleName());
            androidHelpers.add(androidHelper);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            AppLog.info("NOT loaded " + helperClass.getSimpleName());
        }
    }

    private void loadHelpers() {
        // STATIC HELPERS
        loadHelper(AndroidStorageHelper.class, AndroidStorageHelper.class.getCanonicalName());
        loadHelper(AndroidFileSelectHelper.class, AndroidFileSelectHelper.class.getCanonicalName());
        loadHelper(AndroidRateAppHelper.class, AndroidRateAppHelper.class.getCanonicalName());
        loadHelper(AndroidSpeechHelper.class, AndroidSpeechHelper.class.getCanonicalName());

        // DYNAMIC HELPERS
        loadHelper(AndroidAdInterstitialHelper.class, "com.briverex.android.helper.ad_interstitial.AndroidAdInterstitialHelperImpl");
        loadHelper(AndroidAuthFirebaseHelper.class, "com.briverex.android.helper.auth.AndroidAuthFirebaseHelperImpl");
        loadHelper(AndroidAuthGoogleHelper.class, "com.briverex.android.helper.auth.AndroidAuthGoogleHelperImpl");
        String pdfHelperClassName;
        // API 21 and up gets the Lollipop class. Both are registered under AndroidPDFHelper, so
        // `getAndroidPDFHelper` finds either one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pdfHelperClassName = "com.briverex.android.helper.pdf.AndroidPDFHelperLollipop";
        } else {
            pdfHelperClassName = "com.briverex.android.helper.pdf.AndroidPDFHelperPreLollipop";
        }
        loadHelper(AndroidPDFHelper.class, pdfHelperClassName);
        loadHelper(AndroidIAPHelper.class, "com.briverex.android.helper.iap.AndroidIAPHelperImpl");
        loadHelper(AndroidCameraHelper.class, "com.briverex.android.helper.camera.AndroidCameraHelperImpl");
        loadHelper(AndroidNotificationHelper.class, "com.briverex.android.helper.notification.AndroidNotificationHelperImpl");
        loadHelper(AndroidFirestoreHelper.class, "com.briverex.android.helper.firestore.AndroidFirestoreHelperImpl");
        loadHelper(AndroidFirebaseMessagingHelper.class, "com.briverex.android.helper.messaging.AndroidFirebaseMessagingHelperImpl");
        loadHelper(AndroidGoogleFitHelper.class, "com.briverex.android.helper.googlefit.AndroidGoogleFitHelperImpl");
    }

    public AndroidAdInterstitialHelper getAndroidAdInterstitialHelper() {
        return getHelper(AndroidAdInterstitialHelper.class);
    }

    public AndroidAuthFirebaseHelper getAndroidAuthFirebaseHelper() {
        return getHelper(AndroidAuthFirebaseHelper.class);
    }

    public AndroidAuthGoogleHelper getAndroidAuthGoogleHelper() {
        return getHelper(AndroidAuthGoogleHelper.class);
    }

    public AndroidCameraHelper getAndroidCameraHelper() {
        return getHelper(AndroidCameraHelper.class);
    }

    public AndroidFileSelectHelper getAndroidFileSelectHelper() {
        return getHelper(AndroidFileSelectHelper.class);
    }

    public AndroidFirebaseMessagingHelper getAndroidFirebaseMessagingHelper() {
        return getHelper(AndroidFirebaseMessagingHelper.class);
    }

    public AndroidFirestoreHelper getAndroidFirestoreHelper() {
        return getHelper(AndroidFirestoreHelper.class);
    }

    public AndroidGoogleFitHelper getAndroidGoogleFitHelper() {
        return getHelper(AndroidGoogleFitHelper.class);
    }

    public List<AndroidHelper> getAndroidHelpers() {
        return androidHelpers;
    }

    public AndroidIAPHelper getAndroidIAPHelper() {
        return getHelper(AndroidIAPHelper.class);
    }

    public AndroidNotificationHelper getAndroidNotificationHelper() {
        return getHelper(AndroidNotificationHelper.class);
    }

    public AndroidPDFHelper getAndroidPDFHelper() {
        return getHelper(AndroidPDFHelper.class);
    }

    public AndroidRateAppHelper getAndroidRateAppHelper() {
        return getHelper(AndroidRateAppHelper.class);
    }

    public AndroidSpeechHelper getAndroidSpeechHelper() {
        return getHelper(AndroidSpeechHelper.class);
    }

    public AndroidStorageHelper getAndroidStorageHelper() {
        return getHelper(AndroidStorageHelper.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase is set up before the instance is published or any helper loads.
        FirebaseApp.initializeApp(this);
        instance = this;
        // A builder with no detect calls gives a policy that checks nothing, replacing any VM
        // policy set earlier in the process.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        enable(BootCompletedReceiver.class);
        enable(BackgroundJobReceiver.class);
        // Created on the thread running `onCreate`, the main thread, so work posted through
        // `processData.handler` runs there.
        processData.handler = new Handler();
        processData.context = getApplicationContext();
        // Helpers load last, so a helper constructor that reads processData finds the handler and
        // context already set.
        loadHelpers();
    }
}
