/*
 * Callback interface for an interstitial mediation adapter, reporting load success, failure,
 * opening and closing; each call receives the adapter that raised it.
 */
package app.ads;

import androidx.annotation.RecentlyNonNull;

import app.adsdk.AdLoadError;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

@Deprecated
public interface InterstitialAdListener {

  void onAdLoaded(@RecentlyNonNull MediationInterstitialAdapter adapter);

  void onAdLoadFailed(@RecentlyNonNull MediationInterstitialAdapter adapter, @RecentlyNonNull AdLoadError error);

  /**
   * Older failure path that carries a bare int code instead of an AdLoadError.
   */
  @Deprecated
  void onAdLoadFailedWithCode(
      @RecentlyNonNull MediationInterstitialAdapter adapter, int errorCode);

  void onAdOpened(@RecentlyNonNull MediationInterstitialAdapter adapter);

  void onAdClosed(@RecentlyNonNull MediationInterstitialAdapter adapter);
}
