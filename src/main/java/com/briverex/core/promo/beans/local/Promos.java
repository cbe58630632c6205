package com.briverex.core.promo.beans.local;

import com.briverex.core.persistency.beans.RemoteSearchRequest;
import com.briverex.core.remote.beans.RemoteDocumentBase;

import annotation.ParentLink;
import annotation.RemoteType;

/**
 * Promotion messages
 * 
 */
@ParentLink(parentClass = RemoteSearchRequest.class, parentReference = "remoteSearchRequestId")
@RemoteType(com.briverex.core.promo.beans.remote.Promos.class)
public class Promos extends RemoteDocumentBase {

}
