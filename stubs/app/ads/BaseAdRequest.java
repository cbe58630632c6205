// Stand-in for the Google Mobile Ads SDK's mediation ad configuration, the base of the project's
// ad request copies (app.ads); no registry here serves it. Only its constructor is used.
package app.ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class BaseAdRequest {
    public BaseAdRequest(Context context, String adUnitId, Bundle networkExtras, Bundle customTargeting, boolean isTestRequest, Location location, int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent, String maxAdContentRating, String requestAgent) {
    }
}
