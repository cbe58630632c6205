/*
 * Loads and shows AdMob interstitial ads. The first loadAd initializes MobileAds, registers a test
 * device and then loads; later calls load directly. Each load runs on the main thread and stores
 * the ad in interstitialAd when it arrives. show attaches callbacks that run the caller's callback
 * and clear the field, then shows the ad over the main activity. isAdLoaded just checks that
 * field.
 */
package com.briverex.android.helper.ad_interstitial;

import com.briverex.android.MainApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.callback.VoidCallback;

import app.core.AppFacade;

import app.support.AppLog;
import app.support.MainThreadExecutor;

/**
 * A non-null interstitialAd means an ad is loaded and not yet shown. It is cleared after it is
 * shown or fails to show, or when a load fails.
 */
public class AndroidAdInterstitialHelperImpl extends AndroidAdInterstitialHelper
{
    private InterstitialAd interstitialAd;
    /**
     * Becomes true only inside the initialization callback; until then every loadAd call takes the
     * initialize path.
     */
    private boolean isInitialized;

    @Override
    public boolean isAdLoaded()
    {
        return interstitialAd != null;
    }

    private void loadAdInternal()
    {
        // The load is posted to the main thread, so this method returns before any ad is
        // requested.
        MainThreadExecutor.execute(() -> {
            try
            {
                // Skips the request while an ad is held, so repeated loadAd calls do not replace
                // an unshown ad.
                if (interstitialAd == null)
                {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    AppLog.info("Loading Ad");
                    // The ad unit id is fetched from the app core on each load.
                    String admobAndroidInterstitialId = AppFacade.getApp().getAdmobAndroidInterstitialId();
                    InterstitialAd.load(MainApplication.getMainApplication(), admobAndroidInterstitialId, adRequest,
                            new InterstitialAdLoadCallback()
                            {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError)
                                {
                                    // Handle the error
                                    AppLog.info("Ad failed to load, message:" + loadAdError.getMessage());
                                    // A failed load leaves the field null, so isAdLoaded stays
                                    // false and show goes straight to the caller's callback.
                                    interstitialAd = null;
                                }

                                @Override
                                public void onAdLoaded(InterstitialAd theInterstitialAd)
                                {
                                    interstitialAd = theInterstitialAd;
                                    AppLog.info("Ad loaded");
                                }
                            }
                    );
                }
            }
            catch (Exception exception)
            {
                // Errors while building or starting the request are recorded rather than
                // propagated to the executor.
                AppLog.recordException(exception);
            }
        });
    }

    @Override
    public void loadAd()
    {
        // Once initialized, a load goes straight to the main-thread task.
        if (isInitialized)
        {
            loadAdInternal();
        }
        else
        {
            // First call: initialize the SDK and start loading only in its completion callback, so
            // the request follows initialization.
            MobileAds.initialize(MainApplication.getMainApplication(),
                    (InitializationStatus initializationStatus) ->
                    {
                        AppLog.info("MobileAds initialized");
                        // Requests from the listed device are marked as test requests by the SDK;
                        // the id is used as given.
                        List<String> testDeviceIds = Arrays.asList("A499B57371FB2CAB16B31788C885E435");
                        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                        MobileAds.setRequestConfiguration(configuration);
                        isInitialized = true;
                        // Logs each adapter's state and description.
                        Map<String, AdapterStatus> map = initializationStatus.getAdapterStatusMap();
                        for (Map.Entry<String, AdapterStatus> entry : map.entrySet())
                        {
                            AppLog.info(entry.getKey() + ": " + entry.getValue().getInitializationState().name() + " " + entry.getValue().getDescription());
                        }
                        loadAdInternal();
                    }
            );
        }
    }

    @SuppressWarnings("Convert2Lambda")
    @Override
    public void show(final VoidCallback voidCallback)
    {
        // The callback runs once: after the ad is shown or fails to show, or at once when no ad is
        // loaded. Either way the caller continues.
        MainThreadExecutor.execute(() -> {
            try
            {
                // Callbacks are attached before show so none of this ad's events are missed.
                if (interstitialAd != null)
                {
                    // A fresh callback object is attached on each show, capturing this call's
                    // voidCallback.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            // Dismissal only logs; the caller's callback already ran when the ad
                            // appeared.
                            AppLog.info("onAdDismissedFullScreenContent");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError)
                        {
                            AppLog.info("Ad failed to show, message:" + adError.getMessage());
                            if (voidCallback != null)
                            {
                                voidCallback.call();
                            }
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent()
                        {
                            AppLog.info("onAdShowedFullScreenContent");
                            if (voidCallback != null)
                            {
                                voidCallback.call();
                            }
                            // Clearing the field after the callback means this ad is not shown
                            // again; a new loadAd is needed first.
                            interstitialAd = null;
                        }
                    });
                    // Shown over the main activity taken from the process data.
                    interstitialAd.show(getMainActivity());
                }
                else
                {
                    if (voidCallback != null)
                    {
                        voidCallback.call();
                    }
                }
            }
            catch (Exception exception)
            {
                // Failures while showing are recorded, not rethrown.
                AppLog.recordException(exception);
            }
        });

    }
}
