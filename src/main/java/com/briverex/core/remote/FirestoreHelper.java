package com.briverex.core.remote;

/** Access to Firestore documents, as RemoteDocumentLoader holds it. */
public class FirestoreHelper {
}
