/*
 * Starts ad loads for a given format through a static call, and wraps a library delegate to report
 * the adapter name.
 */
package ads.loader;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.internal.ads.gw;
import com.google.android.gms.internal.ads.nd0;

import config.AdConfig;

public class AdLoader {

    private final gw delegate;

    public static void load(@RecentlyNonNull Context context, @RecentlyNonNull AdFormat format, AdConfig config, @RecentlyNonNull AdRequest request) {
        // A null config is passed on as null instead of calling build on it.
        new nd0(context, format, config == null ? null : config.build()).b(request);
    }

    public AdLoader(gw delegate) {
        this.delegate = delegate;
    }

    @RecentlyNonNull
    public String getAdapterName() {
        return delegate.a();
    }
    
}
