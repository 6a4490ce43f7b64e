// Stand-in for the AppLovin MAX SDK: a MAX interstitial (see MaxFullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }
}
