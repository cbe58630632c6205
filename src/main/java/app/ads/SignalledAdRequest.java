/*
 * Extends the base ad request with an e00 signals object; the remaining arguments go unchanged to
 * BaseAdRequest.
 */
package app.ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.e00;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SignalledAdRequest extends BaseAdRequest {

  private final e00 signals;

  /**
   * Here the extra argument comes last, after requestAgent, whereas ExtendedAdRequest takes its
   * extra argument before requestAgent, so positional callers must not mix the two orders.
   */
  public SignalledAdRequest(
      Context context,
      String adUnitId,
      Bundle networkExtras,
      Bundle customTargeting,
      boolean isTestRequest,
      Location location,
      int tagForChildDirectedTreatment,
      int tagForUnderAgeOfConsent,
      String maxAdContentRating,
      String requestAgent,
      e00 signals) {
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
    this.signals = signals;
  }
}
