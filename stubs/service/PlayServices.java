package service;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Play services' GoogleApiAvailability (Google Maven only, not served here). There
 * are no Play services on this host: isAvailable answers SERVICE_MISSING (1, where 0 is SUCCESS)
 * and makeAvailable does nothing.
 */
public class PlayServices {
    private static final PlayServices instance = new PlayServices();

    public static PlayServices getInstance() {
        return instance;
    }

    public int isAvailable(Context context) {
        return 1;
    }

    public void makeAvailable(Activity activity) {
    }
}
