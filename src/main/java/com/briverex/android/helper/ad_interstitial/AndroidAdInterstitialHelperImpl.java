package com.briverex.android.helper.ad_interstitial;

import a3.a_2;
import a3.b_2;

import com.briverex.android.MainApplication;
import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.callback.VoidCallback;

import app.core.AppFacade;

import app.support.AppLog;
import app.support.MainThreadExecutor;

import s2.e_2;
import s2.k_2;
import s2.l_2;
import s2.n_2;
import s2.r_2;

/**
 * A non-null interstitialAd means an ad is loaded and not yet shown. It is cleared after it is
 * shown or fails to show, or when a load fails.
 */
public class AndroidAdInterstitialHelperImpl extends AndroidAdInterstitialHelper
{
    private a_2 interstitialAd;
    private boolean isInitialized;

    @Override
    public boolean isAdLoaded()
    {
        return interstitialAd != null;
    }

    private void loadAdInternal()
    {
        // Errors are only logged. If the field already holds an ad, no request is made, so
        // repeated calls keep the existing ad.
        MainThreadExecutor.execute(() -> {
            try
            {
                if (interstitialAd == null)
                {
                    e_2 adRequest = new e_2.a_2().c();
                    AppLog.info("Loading Ad");
                    String admobAndroidInterstitialId = AppFacade.getApp().getAdmobAndroidInterstitialId();
                    a_2.a(MainApplication.getMainApplication(), admobAndroidInterstitialId, adRequest,
                            new b_2()
                            {
                                @Override
                                public void a(l_2 loadAdError)
                                {
                                    // Handle the error
                                    AppLog.info("Ad failed to load, message:" + loadAdError.c());
                                    interstitialAd = null;
                                }

                                @Override
                                public void b(a_2 theInterstitialAd)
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
                AppLog.recordException(exception);
            }
        });
    }

    @Override
    public void loadAd()
    {
        // isInitialized is set only inside the completion callback, so every call before that
        // callback runs takes the initialize branch.
        if (isInitialized)
        {
            loadAdInternal();
        }
        else
        {
            n_2.a(MainApplication.getMainApplication(),
                    (x2.a_2 initializationStatus) ->
                    {
                        AppLog.info("MobileAds initialized");
                        List<String> testDeviceIds = Arrays.asList("A49D582622D3A5FA9CD8BE4798FC1565");
                        // The configuration is applied before isInitialized is set and before the
                        // first load request.
                        r_2 configuration = new r_2.a_2().b(testDeviceIds).a();
                        n_2.b(configuration);
                        isInitialized = true;
                        Map<String, AdapterStatus> map = initializationStatus.a();
                        // Writes one log line per adapter, with its state and description.
                        for (Map.Entry<String, AdapterStatus> entry : map.entrySet())
                        {
                            AppLog.info(entry.getKey() + ": " + entry.getValue().b().name() + " " + entry.getValue().a());
                        }
                        // The first load waits for initialization and starts from its completion
                        // callback.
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
                if (interstitialAd != null)
                {
                    interstitialAd.b(new k_2()
                    {
                        @Override
                        public void b()
                        {
                            AppLog.info("onAdDismissedFullScreenContent");
                        }

                        @Override
                        public void c(s2.a_2 adError)
                        {
                            AppLog.info("Ad failed to show, message:" + adError.c());
                            if (voidCallback != null)
                            {
                                voidCallback.call();
                            }
                            interstitialAd = null;
                        }

                        @Override
                        public void e()
                        {
                            AppLog.info("onAdShowedFullScreenContent");
                            if (voidCallback != null)
                            {
                                voidCallback.call();
                            }
                            // The shown ad is dropped, so the next loadAd requests a new one.
                            interstitialAd = null;
                        }
                    });
                    interstitialAd.d(getMainActivity());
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
                AppLog.recordException(exception);
            }
        });

    }
}
