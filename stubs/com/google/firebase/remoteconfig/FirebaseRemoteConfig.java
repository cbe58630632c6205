package com.google.firebase.remoteconfig;

import tasks.ConfigResult;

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

    public ConfigResult fetchAndActivate() {
        return new ConfigResult(null);
    }

    public String getString(String key) {
        return "";
    }
}
