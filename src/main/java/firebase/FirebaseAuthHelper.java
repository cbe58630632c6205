package firebase;

import com.briverex.core.persistency.beans.FirebaseAuthSession;

import app.core.AppFacade;
import app.data.node.EqualsNode;

/**
 * Reads the Firebase sign-in stored for the current session and app.
 */
public class FirebaseAuthHelper {
    /**
     * Null when this session has not signed in to the current app.
     */
    public FirebaseAuthSession getSession() {
        for (FirebaseAuthSession session : AppFacade.getPersistency().find(FirebaseAuthSession.class,
                new EqualsNode("sessionId", AppFacade.getSessionId()))) {
            if (session.app == AppFacade.getApp()) {
                return session;
            }
        }
        return null;
    }
}
