/*
 * Receives session messages, such as those WebBridge.receiveMessages has just stored.
 */
package app.core;

import com.briverex.core.persistency.beans.SessionMessage;

import java.util.List;

public interface MessageListener {
    void onMessages(List<SessionMessage> messages);
}
