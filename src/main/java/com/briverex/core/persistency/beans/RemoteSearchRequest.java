/*
 * Persisted child of a Session that tracks a search request: the user id, the document id, the
 * local entity name, the request state, the update time and the time of the last fetch.
 */
package com.briverex.core.persistency.beans;

import com.briverex.core.persistency.types.RemoteSearchRequestState;

import annotations.DocumentIdField;
import annotations.ParentEntity;

@ParentEntity(parentClass = Session.class, parentReference = "sessionId")
public class RemoteSearchRequest extends EntityBase {

    public String uid;

    @DocumentIdField
    public String documentId;

    public String localEntityName;


    public RemoteSearchRequestState remoteSearchRequestState;


    public Long updateTime;

    public Long fetchTimestamp;

    public Long sessionId;


}
