// Stand-in for the AppLovin MAX SDK: a MAX banner view. loadAd answers on the main looper; once loaded and
// attached to a window it reports displayed; tapping its "Ad" view reports clicked.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private boolean loaded;
    private boolean displayed;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.ad = new MaxAd() {};
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * This loads once; MAX SDK banners refresh on their own by default, but nothing reloads here.
     */
    public void loadAd() {
        AppLovinSdk.answer(adUnitId, () -> {
            if (destroyed) return;
            removeAllViews();
            TextView view = new TextView(getContext());
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(ad);
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loaded = true;
            if (listener != null) listener.onAdLoaded(ad);
            reportDisplayed();
        }, error -> {
            if (!destroyed && listener != null) listener.onAdLoadFailed(adUnitId, error);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportDisplayed();
    }

    private void reportDisplayed() {
        if (loaded && !displayed && isAttachedToWindow()) {
            displayed = true;
            if (listener != null) listener.onAdDisplayed(ad);
        }
    }
}
