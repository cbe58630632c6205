package com.briverex.core.promo.beans.local;

import com.briverex.core.persistency.beans.RemoteSearchRequest;
import com.briverex.core.remote.beans.RemoteDocumentBase;

import annotations.ParentEntity;
import annotation.RemoteType;

/**
 * Promotion messages
 * 
 */
@ParentEntity(parentClass = RemoteSearchRequest.class, parentReference = "remoteSearchRequestId")
@RemoteType(com.briverex.core.promo.beans.remote.Promos.class)
public class Promos extends RemoteDocumentBase {

}
