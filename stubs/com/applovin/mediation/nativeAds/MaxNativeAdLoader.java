// Stand-in for the AppLovin MAX SDK: loads a MAX native ad on the main looper. With a MaxNativeAdView the ad is
// rendered into it and handed over with the view (then revenue is reported); without one the view is null.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxAdRevenueListener revenueListener;
    private MaxNativeAdListener nativeAdListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        nativeAdListener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(MaxNativeAdView view) {
        MaxAd ad = new MaxAd() {};
        AppLovinSdk.answer(adUnitId, () -> {
            if (view != null) {
                view.render(adUnitId, () -> {
                    if (nativeAdListener != null) nativeAdListener.onNativeAdClicked(ad);
                });
            }
            if (nativeAdListener != null) nativeAdListener.onNativeAdLoaded(view, ad);
            if (view != null && revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        }, error -> {
            if (nativeAdListener != null) nativeAdListener.onNativeAdLoadFailed(adUnitId, error);
        });
    }
}
