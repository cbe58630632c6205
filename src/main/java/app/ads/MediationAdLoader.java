package app.ads;

import androidx.annotation.RecentlyNonNull;

import app.adsdk.AdLoadError;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Receives the error of an ad that failed to load.
 */
@ParametersAreNonnullByDefault
public interface MediationAdLoader<MediationAdT, MediationAdCallbackT> {

  /**
   * The type parameters play no part in this method. The error is always non-null.
   */
  void onAdLoadFailed(@RecentlyNonNull AdLoadError loadError);
}
