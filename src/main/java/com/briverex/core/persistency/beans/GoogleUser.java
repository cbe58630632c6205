/*
 * Abstract base for user records with email, external id, role, owning session, parent link and a
 * picture stored as bytes.
 */
package com.briverex.core.persistency.beans;

import com.briverex.core.persistency.types.Role;

import annotations.BytesReference;

public abstract class GoogleUser extends EntityBase {

    public String emailaddress;

    public String externalId;

    public Role role;

    public Long sessionId;

    @BytesReference
    public Long pictureBytesId;

    public Long parentId;

}
