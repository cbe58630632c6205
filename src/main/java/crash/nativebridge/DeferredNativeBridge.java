/*
 * Wraps a native crash bridge that may only resolve later. Open and close requests go through the
 * deferred provider and run against the resolved bridge. Lookups read a cached reference and give
 * empty answers until it is filled. The constructor registers a callback that stores the resolved
 * bridge in an atomic reference, and hasSession and getSessionFileProvider read that reference
 * without waiting.
 */
package crash.nativebridge;

import dependency.Deferred;
import dependency.Provider;
import session.SessionData;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards calls to the native component once it has become available.
 */
public final class DeferredNativeBridge implements NativeCrashBridge {

    /**
     * Returned before the native bridge resolves; each of its file getters returns null.
     */
    private static final SessionFileProvider EMPTY_FILE_PROVIDER = new NullFileProvider();

    private final Deferred<NativeCrashBridge> deferredProvider;
    /**
     * Empty until onNativeReady runs, and read without blocking from any caller.
     */
    private final AtomicReference<NativeCrashBridge> nativeComponent = new AtomicReference<>(null);

    public DeferredNativeBridge(final Deferred<NativeCrashBridge> deferredNative) {
        this.deferredProvider = deferredNative;
        // Registered at construction so the cache is filled as soon as the native provider
        // resolves.
        deferredNative.whenAvailable(provider -> onNativeReady(provider));
    }

    private static void closeSessionWhenReady(final String sessionId, Provider provider) {
        ((NativeCrashBridge) provider.get()).closeSession(sessionId);
    }

    private void onNativeReady(Provider provider) {
        Logger.getLogger().debug("Crashlytics native component now available.");
        this.nativeComponent.set((NativeCrashBridge) provider.get());
    }

    private static void openSessionWhenReady(String sessionId, String reportPath, long startedAt, final SessionData sessionData, final Provider provider) {
        ((NativeCrashBridge) provider.get()).openSession(sessionId, reportPath, startedAt, sessionData);
    }

    @Override
    public void closeSession(final String sessionId) {
        // Goes through the deferred provider rather than the cached reference, so this method
        // needs no null check of its own.
        this.deferredProvider.whenAvailable(provider -> closeSessionWhenReady(sessionId, provider));
    }

    @Override
    public SessionFileProvider getSessionFileProvider(String sessionId) {
        NativeCrashBridge nativeCrashBridge = this.nativeComponent.get();
        // Before the bridge resolves, this gives a provider whose files are all null, not a null
        // provider.
        return nativeCrashBridge == null ? EMPTY_FILE_PROVIDER : nativeCrashBridge.getSessionFileProvider(sessionId);
    }

    @Override
    public void openSession(final String sessionId, final String reportPath, final long startedAt, final SessionData sessionData) {
        Logger.getLogger().info("Deferring native open session: " + sessionId);
        // The lambda captures every argument, so the same values reach the native openSession when
        // it runs.
        this.deferredProvider.whenAvailable(provider -> openSessionWhenReady(sessionId, reportPath, startedAt, sessionData, provider));
    }

    @Override
    public boolean hasSession(String sessionId) {
        NativeCrashBridge nativeCrashBridge = this.nativeComponent.get();
        // False until the bridge resolves, whatever sessions were requested before that.
        return nativeCrashBridge != null && nativeCrashBridge.hasSession(sessionId);
    }

    private static final class NullFileProvider implements SessionFileProvider {
        private NullFileProvider() {
        }

        @Override
        public File getDumpFile() {
            return null;
        }

        @Override
        public File getMetadataFile() {
            return null;
        }

        @Override
        public File getSessionFile() {
            return null;
        }

        @Override
        public File getAppFile() {
            return null;
        }

        @Override
        public File getDeviceFile() {
            return null;
        }

        @Override
        public File getOsFile() {
            return null;
        }
    }
}
