/*
 * Persisted child of a Session, linked through sessionId, holding the sign-in result from an
 * external authentication provider. It stores the app, the provider, the id token, the user id and
 * the profile fields.
 */
package com.briverex.core.persistency.beans;

import com.briverex.core.framework.App;
import com.briverex.core.persistency.types.FirebaseAuthProvider;

import annotations.ParentEntity;

@ParentEntity(parentClass = Session.class, parentReference = "sessionId")
public class FirebaseAuthSession extends EntityBase {

    public Long sessionId;

    public App app;

    public FirebaseAuthProvider firebaseAuthProvider;

    public String idToken;

    public String uid;

    public String email;

    public String displayName;

    public String photoUrl;


}
