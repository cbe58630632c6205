/*
 * Operations a native crash component offers: opening and closing sessions by id, and looking up
 * their files.
 */
package crash.nativebridge;

import session.SessionData;

public interface NativeCrashBridge {

    void openSession(String sessionId, String reportPath, long startedAt, SessionData sessionData);

    void closeSession(String sessionId);

    boolean hasSession(String sessionId);

    SessionFileProvider getSessionFileProvider(String sessionId);
}
