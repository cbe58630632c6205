package app.firebase;

import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.briverex.core.util.NetworkException;

import app.core.AppFacade;
import firebase.FirebaseAuthHelper;

/**
 * Signs the session in: the platform's current Firebase id token is stored with the session's
 * sign-in record for this app, which is created on first login.
 */
public class FirebaseLoginTask {
    public void login() throws NetworkException {
        String idToken = AppFacade.getFirebaseIdToken();
        FirebaseAuthSession session = new FirebaseAuthHelper().getSession();
        if (session == null) {
            session = new FirebaseAuthSession();
            session.sessionId = AppFacade.getSessionId();
            session.app = AppFacade.getApp();
        }
        session.idToken = idToken;
        AppFacade.getPersistency().save(session);
    }
}
