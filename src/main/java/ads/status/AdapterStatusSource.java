package ads.status;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.Map;

/** Provides the status of each adapter by its name. */
public interface AdapterStatusSource {
  /**
   * Returns a map of each adapter name to its corresponding status.
   */
  @RecentlyNonNull Map<String, AdapterStatus> getAdapterStatuses();
}
