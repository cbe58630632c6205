/*
 * Base interstitial-ad helper: any of its three methods called without a subclass override throws
 * IllegalStateException.
 */
package com.briverex.android.helper.ad_interstitial;

import com.briverex.android.helper.AndroidHelper;

import app.callback.VoidCallback;

public class AndroidAdInterstitialHelper extends AndroidHelper
{
    public boolean isAdLoaded()
    {
        throw(new IllegalStateException());
    }

    public void loadAd()
    {
        throw(new IllegalStateException());
    }

    public void show(VoidCallback voidCallback)
    {
        throw(new IllegalStateException());
    }
}
