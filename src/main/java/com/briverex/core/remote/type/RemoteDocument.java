package com.briverex.core.remote.type;

/** A document as Firestore holds it; its local form extends RemoteDocumentBase. */
public abstract class RemoteDocument {
}
