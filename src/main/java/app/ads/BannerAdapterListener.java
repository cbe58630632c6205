/*
 * Callback interface through which a banner mediation adapter reports its ad's lifecycle: a load
 * success or an AdLoadError failure, then open, click, close and named app events. Each method
 * receives the adapter that raised the event.
 */
package app.ads;

import androidx.annotation.RecentlyNonNull;

import app.adsdk.AdLoadError;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

@Deprecated
public interface BannerAdapterListener {

  void onAdLoaded(@RecentlyNonNull MediationBannerAdapter adapter);

  void onAdLoadFailed(@RecentlyNonNull MediationBannerAdapter adapter, @RecentlyNonNull AdLoadError error);

  void onAdOpened(@RecentlyNonNull MediationBannerAdapter adapter);

  void onAdClicked(@RecentlyNonNull MediationBannerAdapter adapter);

  void onAdClosed(@RecentlyNonNull MediationBannerAdapter adapter);

  void onAppEvent(
      @RecentlyNonNull MediationBannerAdapter adapter,
      @RecentlyNonNull String name,
      @RecentlyNonNull String info);
}
