// Stand-in for the AppLovin MAX SDK: what MaxInterstitialAd, MaxAppOpenAd and MaxRewardedAd share. loadAd
// answers on the main looper; a filled ad is ready until showAd opens AppLovinFullscreenActivity.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public abstract class MaxFullscreenAd {
    private final String adUnitId;
    private final Context context;
    private final MaxAd ad;
    private MaxAdListener listener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
        this.ad = new MaxAd() {};
    }

    /** A MaxRewardedAdListener gets the reward events too. */
    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        AppLovinSdk.answer(adUnitId, () -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(ad);
        }, error -> {
            if (listener != null) listener.onAdLoadFailed(adUnitId, error);
        });
    }

    public void showAd() {
        if (!ready) {
            if (listener != null) {
                listener.onAdDisplayFailed(ad, new MaxError(MaxError.FULLSCREEN_AD_NOT_READY, "Ad not ready"));
            }
            return;
        }
        ready = false;
        AppLovinFullscreenActivity.open(context, ad, listener);
    }
}
