package app.core;

import app.assets.Assets;
import app.callback.ResultCallback;
import app.callback.ResultCallback2;
import app.callback.ResultTask;
import app.callback.VoidCallback;
import app.util.JsonUtil;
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

/**
 * Base platform backend. Methods that "throw null" raise NullPointerException, so a platform
 * subclass must override each one it uses; the rest return fixed defaults.
 */
public class PlatformBackend {
    private static final Object lock = new Object();
    /**
     * Static, so the current screen is shared by all instances and all threads.
     */
    private static ClientSession currentScreen;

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
     * The END line is logged in finally, so the duration appears even when the task throws; a null
     * task name suppresses both lines.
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

    public void startTracking() {
        throw null;
    }


    public void playSound(String url, long maxDurationMillis) {
        throw null;
    }

    public void setScreenTitle(String text) {
        throw null;
    }


    public void showHtml(String url) {
        throw null;
    }

    public String getAppName() {
        throw null;
    }

    public void showInterstitial(VoidCallback onDismiss) {
        throw null;
    }

    public boolean isFirstLaunch() {
        return true;
    }

    public ParsedLocale getProfile(String locale) {
        throw null;
    }

    public void applyPage(PageBuilder pageBuilder) {
        // render() runs on the calling thread; only the resulting script string is queued.
        SerialTaskRunner.enqueue(pageBuilder.render(), this);
    }

    public void setListener(String name, VoidCallback callback) {
        throw null;
    }

    public Long getSessionId() {
        throw null;
    }

    public void stopTracking() {
        throw null;
    }

    public boolean isRegistered() {
        throw null;
    }

    public SiteStructureLink getSiteStructureLink() {
        return null;
    }


    public void stopLoading() {
        throw null;
    }

    public TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }


    /**
     * A null file id maps to the bundled placeholder image rather than failing.
     */
    public String getFileUrl(Long fileId, SupportedContentType ct) {
        if (fileId == null) return Assets.resourceUrl("images/missing.png");
        return getPath(AppFacade.getScreen().getFile(fileId, ct), ct);
    }

    public void setScreen(ClientSession screen) {
        currentScreen = screen;
    }

    /**
     * The lock is static, so execute calls from every instance and thread run one after another.
     */
    public <T> T execute(String taskName, ResultTask<T> task) {
        synchronized (lock) {// make sure no tasks are executed concurrently
            return runTimed(taskName, task);
        }
    }

    /**
     * Each call starts a new unpooled thread; exceptions are not caught here.
     */
    public void runInBackground(Runnable task) {
        new Thread(task).start();
    }


    public void pause() {
        throw null;
    }

    public void resume() {
        throw null;
    }

    public Persistency getPersistency() {
        throw null;
    }

    public void queryPurchases(ResultCallback2<List<Purchase>> resultCallback) {
        throw null;
    }

    public void clearPendingScreen() {
        throw null;
    }

    public boolean isAdsEnabled() {
        return false;
    }

    public void setAppId(String appId) {
        throw null;
    }

    public void flushState() {
        throw null;
    }

    public void syncRemoteConfig() {
        throw null;
    }

    public void fetchText(String url, ResultCallback2<String> callback) {
        throw null;
    }

    public boolean isLoaded() {
        throw null;
    }

    public void trackEvent(String name, KeyValue... args) {
        throw null;
    }

    public boolean isDebugMode() {
        throw null;
    }

    public String getVersionCode() {
        throw null;
    }

    /**
     * Does nothing by default, so AppFacade.runScript in test mode has no effect unless a subclass
     * overrides this.
     */
    public void executeScript(String code) {}

    public String getAppId() {
        throw null;
    }

    public void refreshConfig() {
        throw null;
    }

    public void setPageListener(String name, VoidCallback callback) {
        throw null;
    }

    public boolean isPaused() {
        return false;
    }


    public boolean isOnline() {
        throw null;
    }

    public String getRemoteConfig(String key) {
        throw null;
    }

    public boolean isBackgroundThread() {
        return true;
    }

    public void prepare() {
        throw null;
    }

    public void showPage(String contentId) {
        throw null;
    }

    public boolean isTablet() {
        throw null;
    }

    public OS getOS() {
        throw null;
    }

    public void logWarning(String message) {
        throw null;
    }

    public void removeListener(VoidCallback listener) {
        throw null;
    }

    public HttpURLConnection openConnection(String url) {
        throw null;
    }

    public void logDebug(String message) {
        throw null;
    }

    public boolean isReady() {
        return false;
    }

    public byte[] loadFile(EncryptedData data) {
        throw null;
    }

    public void saveState() {
        throw null;
    }

    public void downloadString(ResultCallback<String> result) {
        throw null;
    }

    public void logError(Throwable t) {
        throw null;
    }

    public boolean isTestMode() {
        return false;
    }

    public void registerListener(VoidCallback listener) {
        throw null;
    }

    public void initApp(App app) {
        throw null;
    }

    public File getDataDirectory() {
        throw null;
    }

    public void clearHistory() {
        throw null;
    }

    public void logMessage(String name) {
        throw null;
    }

    public boolean isFirstRun() {
        return true;
    }

    public void reportError(Throwable t) {
        throw null;
    }

    public void reset() {
        throw null;
    }

    /**
     * Relies on getOS and getAppId, which the base class does not implement; any OS other than
     * Android or iOS fails.
     */
    public App createApp() {
        switch (getOS()) {
            case ANDROID:
                return App.fromGooglePlayId(getAppId());
            case IOS:
                return App.fromAppleAppStoreBunldeId(getAppId());
            default:
                throw new RuntimeException("Could not determine app");
        }
    }

    public EncryptResult createRequest(EncryptInput input) {
        throw null;
    }

    public static String stackTraceToString(Throwable e) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = JsonUtil.wrap(baos);
        e.printStackTrace(ps);
        // Flushed before the bytes are read so buffered output is included.
        ps.flush();
        return JsonUtil.encode(baos.toByteArray());
    }


}
