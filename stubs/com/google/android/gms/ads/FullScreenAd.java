// Stand-in for the AdMob SDK: what InterstitialAd, AppOpenAd and RewardedAd share. A loaded ad shows once, in
// AdActivity; showing it again reports the failure to its FullScreenContentCallback.
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private final String adUnitId;
    /**
     * Every ad here names the AdMob adapter; the SDK names whichever adapter actually served it.
     */
    private final ResponseInfo responseInfo = new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Opens AdActivity for this ad; reward is null for ads that grant none. */
    protected void open(Activity activity, OnUserEarnedRewardListener reward, RewardItem rewardItem) {
        if (shown) {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                        new AdError(1, "The ad has already been shown.", AdError.DOMAIN));
            }
            return;
        }
        shown = true;
        AdActivity.open(activity, fullScreenContentCallback, reward, rewardItem);
    }
}
