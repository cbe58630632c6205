/*
 * Persisted child of a Session, linked through sessionId, holding a remote account's id, access
 * and refresh tokens, user name and device account details. The justLoggedInGoogle flag is stored
 * as 1 or null.
 */
package com.briverex.core.persistency.beans;

import com.briverex.core.framework.App;

import annotations.ParentEntity;

@ParentEntity(parentClass = Session.class, parentReference = "sessionId")
public class GoogleSession extends EntityBase {

    public Long sessionId;

    public App app;

    public String googleId;

    public String googleAccessToken;

    public String googleRefreshToken;

    public String googleUserName;

    public boolean justLoggedInGoogle;

    public String androidAccountName;

    public String androidAccountType;

}
