package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Remote Config (Google Maven only, not served here). There is no config
 * server: the fetch completes at once with no values, and every key reads as "" (Firebase's value
 * for an unknown key), so callers use their defaults.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        return new Task<Boolean>() {
            @Override
            public Task<Boolean> addOnCompleteListener(OnCompleteListener<Boolean> listener) {
                listener.onComplete(this);
                return this;
            }

            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public Boolean getResult() {
                return false;
            }

            @Override
            public Exception getException() {
                return null;
            }
        };
    }

    public String getString(String key) {
        return "";
    }
}
