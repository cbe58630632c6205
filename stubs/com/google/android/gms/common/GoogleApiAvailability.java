package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Play services' GoogleApiAvailability (Google Maven only, not served here). There
 * are no Play services on this host: isGooglePlayServicesAvailable answers SERVICE_MISSING (1,
 * where 0 is SUCCESS) and makeGooglePlayServicesAvailable does nothing.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return 1;
    }

    public void makeGooglePlayServicesAvailable(Activity activity) {
    }
}
