/*
 * Finds and deletes GoogleSession rows that match both the current session id and the current app,
 * and both methods use the same filter.
 */
package app.ui;

import com.briverex.core.persistency.beans.GoogleSession;

import java.util.List;

import app.core.AppFacade;
import app.data.node.EqualsNode;
import app.data.node.AndNode;

public class SessionStore {

    /**
     * When several sessions match, the last one in the returned list wins; when none match it
     * returns null, which hasSession reports as false.
     */
    public GoogleSession findSession() {
        GoogleSession session = null;

        List<GoogleSession> sessions = AppFacade.getPersistency().find(GoogleSession.class, new AndNode(new EqualsNode("sessionId", AppFacade.getSessionId()), new EqualsNode("app", AppFacade.getApp())));
        if (sessions.size() > 0) {
            session = sessions.get(sessions.size() - 1);
        }

        return session;
    }

    public boolean hasSession() {
        return findSession() != null;
    }

    @SuppressWarnings("unchecked")
    public void clearSessions() {
        // Removes each matching session one at a time; with no match nothing is removed.
        List<GoogleSession> sessions = AppFacade.getPersistency().find(GoogleSession.class, new AndNode(new EqualsNode("sessionId", AppFacade.getSessionId()), new EqualsNode("app", AppFacade.getApp())));
        for (GoogleSession s : sessions) {
            AppFacade.getPersistency().remove(s);
        }
    }

}
