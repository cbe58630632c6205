/*
 * Static entry point that forwards app-wide requests such as ads, camera, purchases, remote
 * config, crypto and logging to one PlatformBackend held in a static field. setBackend must run
 * before the other methods, because most of them dereference that field and would otherwise hit a
 * null backend. Storage goes through getPersistency, which runs a one-time schema update on first
 * use; the session, language and blob helpers build on it. Page-related work checks the thread's
 * current PageBuilder: runScript adds to it when present, and logDebug marks messages logged
 * without one as background.
 */
package app.core;

import app.callback.ResultBox;
import app.callback.ResultOrFailureBox;
import app.callback.ResultOrFailureCallback;
import app.callback.ResultTask;
import app.callback.VoidCallback;
import app.persistence.SchemaUpdater;
import app.session.settings.SessionSettingStore;
import app.util.Utf8;
import app.util.KeyValue;

import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.framework.SupportedContentType;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.setting.SessionSetting;
import com.briverex.core.sitestructure.SiteStructureLink;
import com.briverex.core.util.NetworkException;
import com.briverex.core.util.TimeOutException;

import crypto.gcm.EncryptInput;
import crypto.gcm.EncryptResult;
import crypto.gcm.EncryptedData;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AppFacade {
    /**
     * Read by nearly every static method and assigned only through setBackend.
     */
    private static PlatformBackend backend;
    /**
     * Set once the schema update has run. It is read outside the lock first, so later
     * getPersistency calls skip synchronization.
     */
    private static boolean initialized;

    // Event Tracking
    public static void trackCustomEvent(String name, KeyValue... params) {
        // Hyphens are rejected before any prefixing or logging, so a bad name throws
        // RuntimeException and no event is sent.
        if (name.contains("-")) {
            throw new RuntimeException("- is not allowed");
        }
        // Every custom event gets this prefix; e.g. ad_impression_interstitial is sent as
        // custom_ad_impression_interstitial.
        name = "custom_" + name;
        AppFacade.logDebug("tracking: " + name);
        backend.logEvent(name, params);
    }

    public static void cameraFlashOn() {
        backend.cameraFlashOn();
    }

    public static void cameraFlashOff() {
        backend.cameraFlashOff();
    }

    public static String getLanguageTag() {
        return backend.getLanguageTag();
    }

    public static Long getSessionId() {
        return backend.getSessionId();
    }

    public static void shareText(String text) {
        backend.shareText(text);
    }

    public static ClientSession getScreen() {
        return backend.getScreen();
    }

    public static boolean isReady() {
        return backend.isReady();
    }

    public static boolean isPlayServicesAvailable() {
        return backend.isPlayServicesAvailable();
    }

    public static boolean hasSession() {
        // Unlike getSession, a missing row gives false rather than an exception. The lookup also
        // triggers the schema update if it has not run yet.
        return getPersistency().findById(Session.class, getSessionId()) != null;
    }

    public static void openAppInStore(App app) {
        backend.openAppInStore(app);
    }

    public static void logout() {
        backend.logout();
    }

    public static boolean hasCamera() {
        return backend.hasCamera();
    }

    public static void setScreen(ClientSession session) {
        backend.setScreen(session);
    }

    public static void makePlayServicesAvailable() {
        backend.makePlayServicesAvailable();
    }

    public static void reportError(Throwable t) {
        backend.recordException(t);
    }

    public static boolean isAdLoaded() {
        return backend.isAdLoaded();
    }

    public static String getFileUrl(Long fileId, SupportedContentType ct) {
        return backend.getFileUrl(fileId, ct);
    }

    public static HttpURLConnection openConnection(String url) {
        return backend.openConnection(url);
    }

    public static <T> T execute(String taskName, ResultTask<T> task) {
        return backend.execute(taskName, task);
    }

    public static void reportStore() {
        backend.reportStore();
    }


    /**
     * Catches any Throwable and hands it to reportError, so a failing task neither propagates nor
     * goes unrecorded.
     */
    private static void runSafely(Runnable r) {
        try {
            r.run();
        } catch (Throwable e) {
            reportError(e);
        }
    }

    public static void setCurrentScreen(String pageName) {
        logDebug("Showing screen: " + pageName);
        backend.setCurrentScreen(pageName);
    }

    public static void clearScreen() {
        backend.setInboxListenerOff();
        getScreen().pageTitle = null;
    }

    public static void leaveScreen() {
        backend.setRemoteDocumentListenerOff();
        getScreen().pageDescription = null;
    }


    public static EncryptResult encrypt(EncryptInput req) {
        return backend.encrypt(req);
    }


    public static void runScript(String code) {
        PageBuilder builder = PageBuilder.getCurrent();
        if (builder == null) {
            // no page is being built on this thread: run directly in test mode, else queue it
            if (isTestMode()) {
                backend.executeScript(code);
            } else {
                SerialTaskRunner.enqueue(code, backend);
            }
        } else {
            // Inside a page build the script joins the builder with a null key, so removeElement
            // never drops it and render emits it after the DOM update.
            builder.addScript(null, code);
        }
    }

    public static Language getLanguageSetting() {
        ClientSession screen = getScreen();
        Language result;
        if (screen != null) result = screen.language;
        else result = null;
        // A language already cached on the screen wins; only when it is absent is it read from the
        // stored session and cached back, so later calls skip persistence.
        if (result != null) return result;
        // Without a screen nothing is cached, so each call reads the session again; getSession
        // throws if no session exists.
        result = Language.fromCode(getSession().languageCode);
        if (screen != null) {
            screen.language = result;
        }
        return result;
    }

    public static void openUrl(String url) {
        backend.openUrl(url);
    }

    public static byte[] decrypt(EncryptedData data) {
        return backend.decrypt(data);
    }

    public static void logError(Throwable e) {
        backend.logError(e);
    }

    public static void cameraStart(String deviceId) {
        backend.cameraStart(deviceId);
    }

    public static void buy(String productCode, VoidCallback callback) {
        backend.buy(productCode, callback);
    }

    public static String getVersionCode() {
        return backend.getVersionCode();
    }

    public static void loadAd() {
        backend.loadAd();
    }

    public static void reload() {
        backend.reload();
    }


    public static boolean hasCameraPermission() {
        return backend.hasCameraPermission();
    }

    public static long storeBytes(byte[] data) {
        return getPersistency().saveBlob(data);
    }

    public static boolean isYouTubeAvailable() {
        return backend.isYouTubeAvailable();
    }

    public static void fetchRemoteConfig(VoidCallback listener) {
        backend.fetchRemoteConfig(listener);
    }

    public static Persistency getPersistency() {
        Persistency persistency = backend.getPersistency();
        // Double-checked: the outer test avoids locking once initialized, and the inner one stops
        // two concurrent first callers from both running updateSchema.
        if (!initialized) {
            synchronized (AppFacade.class) {
                if (!initialized) {
                    new SchemaUpdater(persistency).updateSchema();
                    // Set only after updateSchema returns, so if the update throws, the next call
                    // retries it.
                    initialized = true;
                }
            }
        }
        return persistency;
    }

    public static void askCameraPermission(VoidCallback listener) {
        backend.askCameraPermission(listener);
    }

    public static void sendEmail(String mailTo) {
        backend.sendEmail(mailTo);
    }

    public static Session getSession() {
        Session session = getPersistency().findById(Session.class, getSessionId());
        // Throws rather than returning null; hasSession is the non-throwing check.
        if (session == null) throw new RuntimeException("no session found");
        return session;
    }

    public static String getRemoteConfig(String configName, String defaultValue) {
        String result = backend.getRemoteConfigString(configName);
        // An empty string counts as unset; e.g. getRemoteConfig("x", "7") with a backend value of
        // "" returns "7".
        if (result == null || result.length() == 0) result = defaultValue;
        logDebug("Remote Config: " + configName + "=" + result);
        return result;
    }

    public static void cameraStop() {
        backend.cameraStop();
    }

    public static byte[] readBytes(long id) {
        return getPersistency().getBlob(id);
    }

    public static String readText(long id) {
        return Utf8.encode(readBytes(id));
    }

    public static boolean shouldShowPdfAd() {
        return getBooleanConfig("show_pdf_ad", true);
    }

    public static void logDebug(String message) {
        // The prefix marks calls made on a thread with no PageBuilder set.
        backend.logInfo((isBackground() ? "[background] " : "") + message);
    }

    private static boolean isBackground() {
        return PageBuilder.getCurrent() == null;
    }

    public static boolean isNativeApp() {
        return backend.isNativeApp();
    }

    public static void showInterstitial(VoidCallback onHidden) {
        // The timestamp is stored and the impression tracked before the ad is shown, so both
        // happen even if showing fails.
        new SessionSettingStore().setLong(SessionSetting.LAST_AD_TIMESTAMP, System.currentTimeMillis());
        AppFacade.trackCustomEvent("ad_impression_interstitial");
        backend.showInterstitialAd(onHidden);

    }

    public static void fetchPurchases(ResultOrFailureCallback<List<Purchase>> callback) {
        backend.fetchPurchases(callback);
    }

    public static boolean isFirstRun() {
        return backend.isFirstRun();
    }

    public static void setBackend(PlatformBackend backend) {
        AppFacade.backend = backend;
    }

    public static void runInBackground(Runnable task) {
        // Wrapping the task in runSafely means a throwing task is reported through reportError
        // instead of escaping the thread as an uncaught exception.
        backend.runInBackground(() -> runSafely(task));
    }

    public static void setLanguage(String code) {
        // Only the current screen is updated; the stored session's languageCode stays unchanged,
        // and a null screen throws NullPointerException.
        getScreen().language = Language.fromCode(code);
    }

    public static boolean isTablet() {
        return backend.isTablet();
    }

    public static void playYouTubeVideo(String url) {
        backend.playYouTubeVideo(url);
    }


    public static void startMainActivity() {
        backend.startMainActivity();
    }

    public static void requestRateApp() {
        backend.requestRateApp();
    }

    public static Locale getLocale() {
        return getLanguageSetting().toLocale();
    }

    public static void setPageBuilder(PageBuilder pageBuilder) {
        backend.applyPage(pageBuilder);
    }

    public static Integer getIntConfig(String name, int defaultValue) {
        // The default travels through the string config path; a non-numeric remote value makes
        // Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(getRemoteConfig(name, String.valueOf(defaultValue)));
    }


    public static boolean isTestMode() {
        return backend.isTestMode();
    }

    /**
     * Time spent resolving the file URL is taken off the delay, clamped at zero; e.g. a 500 ms
     * delay with 120 ms spent resolving leaves the backend 380 ms to wait before playing.
     */
    public static void playSound(String path, long delayMillis) {
        long time = System.currentTimeMillis();
        String url = AppFacade.getFileUrl(AppFacade.getScreen().idFor(path), SupportedContentType.MP3);
        time = System.currentTimeMillis() - time;
        delayMillis = delayMillis - time;
        if (delayMillis < 0) delayMillis = 0;
        backend.playSound(url, delayMillis);
    }

    public static void moveToBack() {
        backend.moveToBack();
    }

    public static SiteStructureLink getSiteStructureLink() {
        return backend.getSiteStructureLink();
    }


    public static String getPrice(String productCode) {
        try {
            // The box doubles as the backend callback. Any Throwable raised while asking for the
            // price or reading the box is rethrown wrapped in RuntimeException.
            ResultOrFailureBox<String> resultBox = new ResultOrFailureBox<String>();
            backend.getPrice(productCode, resultBox);
            return resultBox.get();
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    public static OS getOS() {
        return backend.getOS();
    }

    public static String getFirebaseIdToken() throws NetworkException {
        ResultBox<String> resultBox = new ResultBox<String>();
        backend.getFirebaseIdToken(resultBox);
        try {
            // Only a TimeOutException from reading the box is turned into the checked
            // NetworkException.
            return resultBox.get();
        } catch (TimeOutException e) {
            throw new NetworkException(e);
        }
    }

    public static String getAppId() {
        return backend.getPackageName();
    }

    public static boolean isLite() {
        return getApp().isLite();
    }

    public static App getApp() {
        App app = backend.createApp();
        // A null from createApp becomes a RuntimeException, so isLite and other callers never see
        // null.
        if (app == null) throw new RuntimeException("no app");
        return app;
    }

    public static boolean isUpdateRequired() {
        // Test mode never requires an update and skips the remote config lookup.
        if (isTestMode()) return false;
        // Compares numerically. E.g. version code "41" with minimal_version_ANDROID set to "42"
        // requires an update, and the default 0 means no update when the key is missing. A
        // non-numeric version code throws NumberFormatException.
        return Integer.parseInt(AppFacade.getVersionCode()) < AppFacade.getIntConfig("minimal_version_" + AppFacade.getOS().name(), 0);
    }


    public static ParsedLocale parseLocale(String locale) {
        // Blank or one-character input falls back to English without calling the backend; e.g. " e
        // " trims to "e" and yields ParsedLocale("en", null, null).
        if (locale == null || locale.trim().length() < 2) return new ParsedLocale("en", null, null);
        return backend.parseLocale(locale);
    }

    public static boolean getBooleanConfig(String name, boolean defaultValue) {
        // Boolean.parseBoolean gives false for anything but a case-insensitive "true", so a
        // malformed remote value reads as false even when the default is true.
        return Boolean.parseBoolean(getRemoteConfig(name, String.valueOf(defaultValue)));
    }

    public static boolean isPaused() {
        return backend.isPaused();
    }

    public static File getCacheDir() {
        return backend.getCacheDir();
    }

    public static TimeZone getTimeZone() {
        return backend.getTimeZone();
    }

    public static boolean isBackgroundThread() {
        return backend.isBackgroundThread();
    }

}
