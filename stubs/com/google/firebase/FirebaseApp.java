package com.google.firebase;

import android.content.Context;

/** Stand-in for Firebase's FirebaseApp (Google Maven only, not served here): initialization does nothing. */
public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
