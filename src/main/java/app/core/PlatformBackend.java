/*
 * Default platform layer behind AppFacade. Methods with bodies supply plain defaults: canonical
 * file paths, the JVM default time zone, a new thread per background task, a no-op script executor
 * and fixed flags. Most others use throw null, which raises NullPointerException when called on
 * this class. The current screen and the execute lock are static and so shared by all instances,
 * and execute serializes every task through runTimed. Pages reach the client by applyPage
 * rendering the builder and queuing the result on SerialTaskRunner.
 */
package app.core;

import app.assets.Assets;
import app.callback.ResultCallback;
import app.callback.ResultOrFailureCallback;
import app.callback.ResultTask;
import app.callback.VoidCallback;
import app.util.Utf8;
import app.util.KeyValue;

import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.framework.SupportedContentType;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.sitestructure.SiteStructureLink;

import crypto.gcm.EncryptInput;
import crypto.gcm.EncryptResult;
import crypto.gcm.EncryptedData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.TimeZone;

public class PlatformBackend {
    /**
     * Static, so tasks passed to execute are serialized across all backend instances, not just
     * one.
     */
    private static final Object lock = new Object();
    /**
     * Static, so setScreen on any instance changes what every instance and AppFacade.getScreen
     * return.
     */
    private static ClientSession currentScreen;

    /**
     * The content type is not used; the path comes from getCanonicalPath, and an IOException is
     * rethrown unchecked.
     */
    public String getPath(File file, SupportedContentType ct) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public ClientSession getScreen() {
        return currentScreen;
    }

    /**
     * START and END lines are logged only for a non-null name. The finally block logs END with the
     * elapsed milliseconds even when the task throws, and the result or exception passes through
     * unchanged.
     */
    protected <T> T runTimed(String taskName, ResultTask<T> task) {
        long time = System.currentTimeMillis();
        try {
            if (taskName != null) AppFacade.logDebug("START " + taskName);
            return task.call();
        } finally {
            if (taskName != null)
                AppFacade.logDebug("END " + taskName + ", took " + (System.currentTimeMillis() - time) + " ms.");
        }
    }

    public void cameraFlashOn() {
        throw null;
    }


    public void playSound(String url, long delayMillis) {
        throw null;
    }

    public void sendEmail(String mailTo) {
        throw null;
    }


    public void playYouTubeVideo(String url) {
        throw null;
    }

    public String getLanguageTag() {
        throw null;
    }

    public void showInterstitialAd(VoidCallback onDismiss) {
        throw null;
    }

    /**
     * Fixed defaults on this class: native app, first run and background thread answer true, while
     * ready, test mode, ad loaded and paused answer false.
     */
    public boolean isNativeApp() {
        return true;
    }

    public ParsedLocale parseLocale(String locale) {
        throw null;
    }

    public void applyPage(PageBuilder pageBuilder) {
        // Rendering happens on the calling thread, while delivery goes through SerialTaskRunner
        // with this backend. That is the same queue AppFacade.runScript uses outside test mode.
        SerialTaskRunner.enqueue(pageBuilder.render(), this);
    }

    public void evaluateJavascript(String script, VoidCallback callback) {
        throw null;
    }

    public Long getSessionId() {
        throw null;
    }

    public void cameraFlashOff() {
        throw null;
    }

    public boolean isYouTubeAvailable() {
        throw null;
    }

    public SiteStructureLink getSiteStructureLink() {
        return null;
    }


    public void requestRateApp() {
        throw null;
    }

    public TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }


    public String getFileUrl(Long fileId, SupportedContentType ct) {
        // A null id resolves to the bundled missing-image resource instead of a file lookup.
        // Otherwise the current screen supplies the file, and getPath turns it into a canonical
        // path.
        if (fileId == null) return Assets.resourceUrl("images/missing.png");
        return getPath(AppFacade.getScreen().getFile(fileId, ct), ct);
    }

    public void setScreen(ClientSession screen) {
        currentScreen = screen;
    }

    public <T> T execute(String taskName, ResultTask<T> task) {
        synchronized (lock) {// make sure no tasks are executed concurrently
            return runTimed(taskName, task);
        }
    }

    public void runInBackground(Runnable task) {
        // Starts a fresh, unpooled thread for each call; AppFacade wraps the task so that anything
        // it throws is reported.
        new Thread(task).start();
    }


    public void loadAd() {
        throw null;
    }

    public void reload() {
        throw null;
    }

    public Persistency getPersistency() {
        throw null;
    }

    public void fetchPurchases(ResultOrFailureCallback<List<Purchase>> resultCallback) {
        throw null;
    }

    public void setRemoteDocumentListenerOff() {
        throw null;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void shareText(String text) {
        throw null;
    }

    public void setInboxListenerOff() {
        throw null;
    }

    public void startMainActivity() {
        throw null;
    }

    public void getPrice(String productCode, ResultOrFailureCallback<String> callback) {
        throw null;
    }

    public boolean isPlayServicesAvailable() {
        throw null;
    }

    public void logEvent(String name, KeyValue... args) {
        throw null;
    }

    public boolean hasCameraPermission() {
        throw null;
    }

    public String getVersionCode() {
        throw null;
    }

    /**
     * Does nothing on this class, so AppFacade.runScript in test mode drops the script here.
     */
    public void executeScript(String code) {}

    public String getPackageName() {
        throw null;
    }

    public void logout() {
        throw null;
    }

    public void buy(String productCode, VoidCallback callback) {
        throw null;
    }

    public boolean isPaused() {
        return false;
    }


    public boolean hasCamera() {
        throw null;
    }

    public String getRemoteConfigString(String key) {
        throw null;
    }

    public boolean isBackgroundThread() {
        return true;
    }

    public void cameraStop() {
        throw null;
    }

    public void setCurrentScreen(String contentId) {
        throw null;
    }

    public boolean isTablet() {
        throw null;
    }

    public OS getOS() {
        throw null;
    }

    public void cameraStart(String deviceId) {
        throw null;
    }

    public void fetchRemoteConfig(VoidCallback listener) {
        throw null;
    }

    public HttpURLConnection openConnection(String url) {
        throw null;
    }

    public void logInfo(String message) {
        throw null;
    }

    public boolean isReady() {
        return false;
    }

    public byte[] decrypt(EncryptedData data) {
        throw null;
    }

    public void reportStore() {
        throw null;
    }

    public void getFirebaseIdToken(ResultCallback<String> result) {
        throw null;
    }

    public void logError(Throwable t) {
        throw null;
    }

    public boolean isTestMode() {
        return false;
    }

    public void askCameraPermission(VoidCallback listener) {
        throw null;
    }

    public void openAppInStore(App app) {
        throw null;
    }

    public File getCacheDir() {
        throw null;
    }

    public void moveToBack() {
        throw null;
    }

    public void openUrl(String url) {
        throw null;
    }

    public boolean isFirstRun() {
        return true;
    }

    public void recordException(Throwable t) {
        throw null;
    }

    public void makePlayServicesAvailable() {
        throw null;
    }

    /**
     * Relies on getOS and getPackageName, which the base class does not implement; any OS other than
     * Android or iOS fails.
     */
    public App createApp() {
        switch (getOS()) {
            case ANDROID:
                return App.fromGooglePlayId(getPackageName());
            case IOS:
                return App.fromAppleAppStoreBunldeId(getPackageName());
            default:
                throw new RuntimeException("Could not determine app");
        }
    }

    public EncryptResult encrypt(EncryptInput input) {
        throw null;
    }

    /**
     * Prints the stack trace into an in-memory stream wrapped by Utf8.wrap and flushes it before
     * reading the bytes, so the returned text holds the whole trace.
     */
    public static String stackTraceToString(Throwable e) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = Utf8.wrap(baos);
        e.printStackTrace(ps);
        ps.flush();
        return Utf8.encode(baos.toByteArray());
    }


}
