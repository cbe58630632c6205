/*
 * Implements the platform backend on Android. It answers device questions (camera, screen size,
 * locale, version code), fires intents for URLs, the store, e-mail, sharing and YouTube, and hands
 * camera, ad, purchase, auth and messaging calls to helpers owned by MainApplication. Several
 * calls read the current MainActivity or WebView from the application's ProcessData, so they need
 * that activity to be set. WebView and screen-tracking work is posted through MainThreadExecutor.
 * The instance owns a SQLite persistency, the Firebase Analytics and Remote Config instances, an
 * HTTP/1.1-only connection factory and a per-URL MediaPlayer cache.
 */
package com.briverex.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.core.AppFacade;
import app.core.ParsedLocale;
import app.core.PlatformBackend;
import app.support.ActivityLauncher;
import app.support.AppLog;
import app.support.MainThreadExecutor;
import app.support.ShareFiles;
import app.util.KeyValue;

import com.briverex.core.firebase.FirebaseApp;
import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.premium.beans.Purchase;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.Protocol;

import crypto.gcm.EncryptInput;
import crypto.gcm.EncryptResult;
import crypto.gcm.EncryptedData;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cipher.GcmCipher;

import app.callback.ResultCallback;
import app.callback.ResultOrFailureCallback;
import app.callback.VoidCallback;

import youtube.YoutubeCheck;
import youtube.YoutubeIntents;

import com.google.android.gms.common.GoogleApiAvailability;

public class AndroidBridge extends PlatformBackend {

    private final Context context;
    private final ShareFiles shareFiles;

    private final Persistency persistency;

    private final FirebaseAnalytics analytics;

    private final OkUrlFactory httpClient;
    private final FirebaseRemoteConfig remoteConfig;
    /**
     * Filled lazily by playSound, keyed by the exact URL string, so every later call for the same
     * URL reuses one player.
     */
    private final Map<String, MediaPlayer> mediaPlayers = new HashMap<String, MediaPlayer>();

    public AndroidBridge(Context context) {
        this.context = context;
        this.shareFiles = new ShareFiles();
        persistency = new SqlitePersistency(context);
        analytics = FirebaseAnalytics.getInstance(context);
        remoteConfig = FirebaseRemoteConfig.getInstance();

        OkHttpClient okHttpClient = new OkHttpClient();
        // Restricting the protocol list makes every connection returned by openConnection speak
        // HTTP/1.1 only.
        okHttpClient.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));

        httpClient = new OkUrlFactory(okHttpClient);
    }

    private MainApplication getApp() {
        return MainApplication.getMainApplication();
    }

    private ProcessData getProcessData() {
        return getApp().processData;
    }

    /**
     * The string that the WebView returns from evaluation is dropped. Only completion is reported
     * to the callback.
     */
    private static void invokeCallback(final VoidCallback callback, String result) {
        callback.call();
    }

    /**
     * Must run on the main thread, which is why evaluateJavascript posts it. If no ProcessData
     * exists yet, nothing is evaluated and the callback still runs at once, so callers always get
     * completion.
     */
    private void evaluateJs(String js, final VoidCallback voidCallback) {
        final ProcessData processData = getProcessData();
        if (processData != null) {
            processData.webView.evaluateJavascript(js, result -> invokeCallback(voidCallback, result));
        } else {
            voidCallback.call();
        }
    }

    /**
     * Exceptions from the callback are logged here rather than escaping the worker thread started
     * in onRemoteConfigFetched.
     */
    private static void runCallbackSafely(VoidCallback voidCallback) {
        try {
            voidCallback.call();
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    /**
     * On success the callback runs on a new background thread, not the thread that calls the Task
     * listener. On failure only the exception is logged and the callback is never called.
     */
    private static void onRemoteConfigFetched(VoidCallback voidCallback, Task<Boolean> task) {
        if (task.isSuccessful()) {
            AppLog.info("Fetched Remote Config");
            new Thread(() -> runCallbackSafely(voidCallback)).start();
        } else {
            AppLog.error(task.getException());
        }
    }

    private void initSdk() {
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(getActivity());
    }

    private void loadBootPage() {
        getProcessData().webView.loadUrl("file:///android_asset/boot.html");
    }

    /**
     * Falls back to the LaunchActivity instance while MainActivity is not set. If neither exists,
     * no screen is recorded.
     */
    private void trackScreen(String screen) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = LaunchActivity.getInstance();
        }
        if (activity != null) {
            analytics.setCurrentScreen(activity, screen, null);
        }
    }

    @Override
    public boolean isNativeApp() {
        return true;
    }

    /**
     * Android keeps one session per installation; its id is the one the current screen was made
     * with (0, see ClientSession), also while no screen exists yet.
     */
    @Override
    public Long getSessionId() {
        return getScreen() == null ? 0L : getScreen().sessionId;
    }

    /**
     * Measuring needs a camera; without one the caller tells the user there is none.
     */
    @Override
    public boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }

    /**
     * Large and extra-large screens count as tablets.
     */
    @Override
    public boolean isTablet() {
        // The mask keeps only the size bits of screenLayout. The size constants rise from
        // undefined through small and normal to large and xlarge, so the comparison with large
        // includes xlarge.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public boolean hasCameraPermission() {
        return getApp().getAndroidCameraHelper().hasCameraPermission();
    }

    private MainActivity getActivity() {
        return getProcessData().activity;
    }

    @Override
    public String getLanguageTag() {
        // From Lollipop on the platform builds a full BCP 47 tag. Older versions join language and
        // country by hand, e.g. "en" and "US" give "en-US", and a locale without a country gives
        // just "en".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Locale.getDefault().toLanguageTag();
        }

        Locale locale = Locale.getDefault();
        if (locale.getCountry() == null || locale.getCountry().length() == 0) {
            return locale.getLanguage();
        } else {
            return locale.getLanguage() + "-" + locale.getCountry();
        }
    }

    @Override
    public File getCacheDir() {
        return context.getCacheDir();
    }

    @Override
    public void openAppInStore(App app) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(app.getGooglePlayNativeLink(AppFacade.getApp().getCode())));
        getActivity().startActivity(intent);
    }


    @Override
    public boolean isPlayServicesAvailable() {
        // A result of 0 is ConnectionResult.SUCCESS. Any other status, such as missing or outdated
        // services, counts as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApp()) == 0;
    }

    @Override
    public boolean isYouTubeAvailable() {
        return YoutubeCheck.check(context).equals(YouTubeInitializationResult.SUCCESS);
    }

    @Override
    public void makePlayServicesAvailable() {
        // Runs on the main thread because the Play Services prompt is shown on the current
        // MainActivity.
        MainThreadExecutor.execute(this::initSdk);
    }

    @Override
    public boolean isAdLoaded() {
        return getApp().getAndroidAdInterstitialHelper().isAdLoaded();
    }

    @Override
    public void loadAd() {
        getApp().getAndroidAdInterstitialHelper().loadAd();
    }

    @Override
    public void reload() {
        MainThreadExecutor.execute(this::loadBootPage);
    }

    @Override
    public void logInfo(String message) {
        AppLog.info(message);
    }

    @Override
    public void logError(Throwable t) {
        AppLog.error(t);
    }

    @Override
    public void logout() {
        getApp().getAndroidAuthFirebaseHelper().logoutFirebase();
    }

    @Override
    public void sendEmail(String mailTo) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + mailTo));

        getActivity().startActivity(
                Intent.createChooser(emailIntent, "E-mail"));
    }

    @Override
    public void startMainActivity() {
        ActivityLauncher.start(LaunchActivity.getInstance(), MainActivity.class);
    }

    @Override
    public void askCameraPermission(VoidCallback callback) {
        getApp().getAndroidCameraHelper().askPermissionCamera(callback);
    }

    @Override
    public void reportStore() {
        try {
            // Reads the installer of this package and logs it as a report_store analytics event.
            // Any exception is passed to recordException instead of reaching the caller.
            String installerPackageName = getApp().processData.context.getPackageManager().getInstallerPackageName(getPackageName());
            logEvent("report_store", new KeyValue("store", installerPackageName));
        } catch (Exception e) {
            recordException(e);
        }
    }

    @Override
    public void cameraFlashOff() {
        getApp().getAndroidCameraHelper().cameraFlashOff();
    }

    @Override
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        getActivity().startActivity(intent);
    }

    @Override
    public void cameraFlashOn() {
        getApp().getAndroidCameraHelper().cameraFlashOn();
    }

    @Override
    public void playSound(String url, long delay) {
        // Taken before the player is looked up or created, so time spent creating the player
        // counts against the requested delay.
        long start = System.currentTimeMillis();
        // There is one MediaPlayer per sound URL, created on first use and reused on later calls.
        MediaPlayer mediaPlayer = this.mediaPlayers.get(url);
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getApp(), Uri.parse(url));
            // A sound that cannot be prepared gives null: it is not played, and a later call tries
            // again.
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayers.put(url, mediaPlayer);
        }
        // Worked example: delay 100 ms and player creation took 30 ms gives a 70 ms sleep. If
        // creation took longer than the delay, the sound starts at once. The calling thread blocks
        // while it sleeps.
        long sleepDelay = delay - (System.currentTimeMillis() - start);
        if (sleepDelay >= 0) {
            try {
                Thread.sleep(sleepDelay);
            } catch (InterruptedException e) {
                // An interrupt only prints the stack trace. The sound is still started.
                e.printStackTrace();
            }
        }
        mediaPlayer.start();
    }

    @Override
    public void cameraStart(String deviceId) {
        getApp().getAndroidCameraHelper().cameraStart(deviceId);
    }

    @Override
    public void moveToBack() {
        getActivity().moveTaskToBack(true);
    }

    @Override
    public void cameraStop() {
        getApp().getAndroidCameraHelper().cameraStop();
    }

    @Override
    public void requestRateApp() {
        getApp().getAndroidRateAppHelper().requestRateApp();
    }

    @Override
    public HttpURLConnection openConnection(String requestUrl) {
        try {
            // A malformed URL is rethrown as an unchecked RuntimeException, so callers do not
            // handle a checked exception.
            return httpClient.open(new URL(requestUrl));
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setInboxListenerOff() {
        getApp().getAndroidFirebaseMessagingHelper().setInboxListenerOff();
    }

    @Override
    public void setRemoteDocumentListenerOff() {
        getApp().getAndroidFirestoreHelper().setRemoteDocumentListenerOff();
    }

    @Override
    public byte[] decrypt(EncryptedData encrypted) {
        // A new GcmCipher is built for each call, so encrypt and decrypt share no cipher state.
        return new GcmCipher().decrypt(encrypted);
    }

    @Override
    public void shareText(String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);

        // The chooser is started with no title, and any result returns to the activity under
        // request code 108.
        getActivity().startActivityForResult(
                Intent.createChooser(sendIntent, null), 108);
    }

    @Override
    public void showInterstitialAd(VoidCallback callback) {
        getApp().getAndroidAdInterstitialHelper().show(callback);
    }

    @Override
    public EncryptResult encrypt(EncryptInput unencrypted) {
        return new GcmCipher().encrypt(unencrypted);
    }

    @Override
    public void playYouTubeVideo(String videoId) {
        Intent intent = YoutubeIntents.create(getActivity(), FirebaseApp.AD_ACCESS.getAPIKey(), videoId, 0, true, true);
        getActivity().startActivity(intent);
    }

    @Override
    public void evaluateJavascript(String js, VoidCallback voidCallback) {
        MainThreadExecutor.execute(() -> evaluateJs(js, voidCallback));
    }

    @Override
    public void buy(String productCode, VoidCallback callback) {
        getApp().getAndroidIAPHelper().buy(productCode, callback);
    }

    @Override
    public void fetchPurchases(ResultOrFailureCallback<List<Purchase>> then) {
        getApp().getAndroidIAPHelper().fetchPurchases(then);
    }

    @Override
    public void fetchRemoteConfig(VoidCallback callback) {
        // fetchAndActivate both fetches and applies the values, so getRemoteConfigString sees them
        // once the callback runs.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> onRemoteConfigFetched(callback, task));
    }

    @Override
    public void logEvent(String action, KeyValue... fields) {
        Bundle bundle;
        // A null varargs array sends the event with no parameters. Each KeyValue becomes a string
        // parameter, and a repeated key keeps the last value.
        if (fields == null) {
            bundle = null;
        } else {
            bundle = new Bundle();
            for (KeyValue field : fields) {
                bundle.putString(field.key, field.value);
            }
        }
        analytics.logEvent(action, bundle);
    }

    @Override
    public void recordException(Throwable e) {
        AppLog.recordException(e);
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    @Override
    public void setCurrentScreen(String screen) {
        // Posted to the main thread because Firebase Analytics requires setCurrentScreen to be
        // called there.
        MainThreadExecutor.execute(() -> trackScreen(screen));
    }

    @Override
    public String getVersionCode() {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package manager does not know this package.
            return null;
        }
    }

    @Override
    public void getFirebaseIdToken(ResultCallback<String> resultCallback) {
        getApp().getAndroidAuthFirebaseHelper().getFirebaseIdToken(resultCallback);
    }

    @Override
    public ParsedLocale parseLocale(String locale) {
        // From Lollipop on, the tag is parsed fully, including script; a missing part comes back
        // as an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Locale parsed = Locale.forLanguageTag(locale);
            return new ParsedLocale(parsed.getLanguage(), parsed.getCountry(), parsed.getScript());
        }

        // Older versions read fixed positions and need at least two characters: "de-AT" gives
        // language "de" and country "AT", while "de" (shorter than 5) gives country null. Script
        // is always null on this path.
        String language = locale.substring(0, 2);
        if (locale.length() < 5) {
            return new ParsedLocale(language, null, null);
        }

        String country = locale.substring(3, 5);
        return new ParsedLocale(language, country, null);
    }

    @Override
    public OS getOS() {
        return OS.ANDROID;
    }

    @Override
    public Persistency getPersistency() {
        return persistency;
    }

    @Override
    public void getPrice(String code, ResultOrFailureCallback<String> callback) {
        getApp().getAndroidIAPHelper().getPrice(code, callback);
    }

    @Override
    public String getRemoteConfigString(String key) {
        return remoteConfig.getString(key);
    }

    public Long getDelay() {
        return 100L;
    }
}
