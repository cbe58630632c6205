/*
 * Persisted record of a remote folder with its remote id, sync times and owning session. Its
 * primitive boolean flags are stored as 1 when true and null when false.
 */
package com.briverex.core.persistency.beans;

public class GoogleFolder extends EntityBase {

    public String name;

    public String googleId;

    public String externalTag;

    public String externalId;

    public boolean ownedByMe;

    public boolean isStorageVersion2;

    public boolean hasOutgoingChanges;

    public Long lastSync;

    public Long lastSyncByUser;

    public Long sessionId;

}
