/*
 * Base sign-in helper: token lookup, Apple, Facebook and Google login and logout all throw
 * IllegalStateException unless a subclass overrides them.
 */
package com.briverex.android.helper.auth;

import com.briverex.android.helper.AndroidHelper;

import app.callback.ResultCallback;

public class AndroidAuthFirebaseHelper extends AndroidHelper
{
    public void getFirebaseIdToken(ResultCallback<String> callback)
    {
        throw(new IllegalStateException());
    }

    public void loginApple()
    {
        throw(new IllegalStateException());
    }

    public void loginFacebook()
    {
        throw(new IllegalStateException());
    }

    public void loginGoogle()
    {
        throw(new IllegalStateException());
    }

    public void logoutFirebase()
    {
        throw(new IllegalStateException());
    }
}
