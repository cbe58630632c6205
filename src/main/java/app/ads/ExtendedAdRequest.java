/*
 * Extends the base ad request with a MediationSettings object; every other argument is handed
 * unchanged to BaseAdRequest, in the order it is received.
 */
package app.ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import app.adsdk.MediationSettings;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ExtendedAdRequest extends BaseAdRequest {

  private final MediationSettings mediationSettings;

  /**
   * Parameters without an explicit annotation, such as location and mediationSettings, still fall
   * under the class-level ParametersAreNonnullByDefault, which marks them non-null by default.
   */
  public ExtendedAdRequest(
      @RecentlyNonNull Context context,
      @RecentlyNonNull String adUnitId,
      @RecentlyNonNull Bundle networkExtras,
      @RecentlyNonNull Bundle customTargeting,
      boolean isTestRequest,
      Location location,
      int tagForChildDirectedTreatment,
      int tagForUnderAgeOfConsent,
      @RecentlyNonNull String maxAdContentRating,
      MediationSettings mediationSettings,
      @RecentlyNonNull String requestAgent) {
    super(
        context,
        adUnitId,
        networkExtras,
        customTargeting,
        isTestRequest,
        location,
        tagForChildDirectedTreatment,
        tagForUnderAgeOfConsent,
        maxAdContentRating,
        requestAgent);
    // Assigned only after super returns, because Java requires the superclass constructor call to
    // come first.
    this.mediationSettings = mediationSettings;
  }
}
