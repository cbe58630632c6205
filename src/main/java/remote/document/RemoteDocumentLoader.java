/*
 * Finds a locally stored remote document. It takes the newest successful search request recorded
 * for the current session, document id and entity type. It then returns the first stored document
 * linked to that request. For entity types whose configuration requires a token, the request must
 * also match the signed-in user's uid. A single process-wide instance is exposed through
 * getInstance.
 */
package remote.document;

import com.briverex.core.framework.ApplicationController;
import com.briverex.core.persistency.annotation.RemoteDocumentConfiguration;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.briverex.core.persistency.beans.RemoteSearchRequest;
import com.briverex.core.persistency.order.Order;
import com.briverex.core.persistency.types.RemoteSearchRequestState;
import com.briverex.core.remote.FirestoreHelper;
import com.briverex.core.remote.beans.RemoteDocumentBase;

import app.core.AppFacade;
import app.data.node.EqualsNode;
import app.data.node.AndNode;
import app.data.node.Node;
import app.query.OrderClause;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class RemoteDocumentLoader {

    private final static RemoteDocumentLoader INSTANCE = new RemoteDocumentLoader();
    private final FirestoreHelper firestoreHelper = new FirestoreHelper();

    public static RemoteDocumentLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when nobody is signed in.
     */
    private String getCurrentUid() {
        FirebaseAuthSession session = ApplicationController.getApplicationController().getFirebaseAuthSession();
        if (session == null) {
            return null;
        }
        return session.uid;
    }

    /**
     * The registered remote class must carry RemoteDocumentConfiguration, otherwise the annotation
     * is null and this throws NullPointerException.
     */
    private <T extends RemoteDocumentBase> boolean requiresToken(Class<T> remoteDocumentClass) {
        return AppFacade.getPersistency().getEntityRegistry().getRemoteClass(remoteDocumentClass)
                .getAnnotation(RemoteDocumentConfiguration.class).readRequiresToken();
    }

    public <T extends RemoteDocumentBase> T findByDocumentId(Class<T> remoteDocumentClass, String documentId) {
        // Copied into a LinkedList because the uid condition may be appended below, and
        // Arrays.asList alone is fixed-size.
        List<Node> entryList = new LinkedList<Node>(Arrays.asList(
                new EqualsNode("sessionId", AppFacade.getSessionId()),
                new EqualsNode("documentId", documentId),
                new EqualsNode("remoteSearchRequestState", RemoteSearchRequestState.OK),
                new EqualsNode("localEntityName", remoteDocumentClass.getSimpleName())
        ));

        if (requiresToken(remoteDocumentClass)) {
            entryList.add(new EqualsNode("uid", getCurrentUid()));
        }

        // Sorting by updateTime descending with limit 1 keeps only the latest match. For example,
        // of requests updated at 10 and 20, the one at 20 is used.
        List<RemoteSearchRequest> remoteSearchRequestList = AppFacade.getPersistency().findLimited(RemoteSearchRequest.class,
                new AndNode(entryList), new OrderClause("updateTime", Order.DESCENDING), 1);
        if (remoteSearchRequestList.size() > 0) {
            RemoteSearchRequest remoteSearchRequest = remoteSearchRequestList.get(0);
            // Documents are linked to the request by its id; if several match, the first returned
            // is used.
            List<T> remoteDocumentList = AppFacade.getPersistency().find(remoteDocumentClass,
                    new EqualsNode("remoteSearchRequestId", remoteSearchRequest.id));
            if (remoteDocumentList.size() > 0) {
                return remoteDocumentList.get(0);
            }
        }
        // Null when no matching request exists or the request has no stored documents.
        return null;
    }
}
