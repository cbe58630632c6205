package com.briverex.core.remote;

/** Access to Firestore documents; RemoteDocumentLoader holds one but calls nothing on it yet. */
public class FirestoreHelper {
}
