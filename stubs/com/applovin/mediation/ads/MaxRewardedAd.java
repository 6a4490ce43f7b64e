// Stand-in for the AppLovin MAX SDK: a MAX rewarded ad (see MaxFullscreenAd); each getInstance gives a fresh
// ad bound to the given activity.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxRewardedAd extends MaxFullscreenAd {
    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }
}
