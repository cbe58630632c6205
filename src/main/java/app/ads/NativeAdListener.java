/*
 * Callback interface for a native mediation adapter, covering load success, failure, opening,
 * impressions, clicks, closing and leaving the app; each call receives the adapter that raised it.
 */
package app.ads;

import androidx.annotation.RecentlyNonNull;

import app.adsdk.AdLoadError;
import app.nativead.NativeAssetMapper;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

@Deprecated
public interface NativeAdListener {

  /**
   * Two success paths exist: this one reports the ad through a NativeAssetMapper with a template
   * id, while onAdLoadedWithData passes a NativeAdData.
   */
  void onAdLoaded(
      @RecentlyNonNull MediationNativeAdapter adapter,
      @RecentlyNonNull NativeAssetMapper mapper,
      @RecentlyNonNull String templateId);

  void onAdLoadedWithData(
      @RecentlyNonNull MediationNativeAdapter adapter, @RecentlyNonNull NativeAdData data);

  void onAdLoadFailed(@RecentlyNonNull MediationNativeAdapter adapter, @RecentlyNonNull AdLoadError error);

  void onAdOpened(@RecentlyNonNull MediationNativeAdapter adapter);

  void onAdImpression(@RecentlyNonNull MediationNativeAdapter adapter, @RecentlyNonNull NativeAssetMapper mapper);

  void onAdClicked(@RecentlyNonNull MediationNativeAdapter adapter);

  void onAdClosed(@RecentlyNonNull MediationNativeAdapter adapter);

  void onAdLeftApplication(@RecentlyNonNull MediationNativeAdapter adapter);
}
