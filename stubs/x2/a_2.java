package x2;

import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.Map;

/**
 * Stand-in for the Google Mobile Ads InitializationStatus (shrunk name as imported; the SDK is not
 * served here).
 */
public interface a_2 {
    /** getAdapterStatusMap */
    Map<String, AdapterStatus> a();
}
