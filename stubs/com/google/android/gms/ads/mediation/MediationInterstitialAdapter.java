// Stand-in for the Google Mobile Ads SDK's MediationInterstitialAdapter (not served by the registries
// here); only used as a type by the project's ad copies.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}
