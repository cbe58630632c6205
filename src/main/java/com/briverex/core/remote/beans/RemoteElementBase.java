package com.briverex.core.remote.beans;

import com.briverex.core.persistency.beans.EntityBase;

/** A stored entity that was read from a remote (Firestore) document. */
public abstract class RemoteElementBase extends EntityBase {
}
