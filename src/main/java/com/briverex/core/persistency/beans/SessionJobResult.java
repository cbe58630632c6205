/*
 * Persisted child of a Session storing a result for a component and window as a bytes reference.
 */
package com.briverex.core.persistency.beans;

import annotations.BytesReference;
import annotations.ParentEntity;

@ParentEntity(parentClass = Session.class, parentReference = "sessionId")
public class SessionJobResult extends EntityBase {

    public String componentId;
    public Long windowId;

    @BytesReference
    public Long bytesId;

    public Long sessionId;

}
