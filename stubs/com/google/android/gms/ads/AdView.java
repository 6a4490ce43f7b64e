// Stand-in for the AdMob SDK: a banner view. loadAd answers on the main looper; once loaded and attached to a
// window it reports the impression; tapping its "Ad" view reports clicked and opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private boolean impressed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * AdMob throws IllegalStateException when the ad size or ad unit ID is unset; this stub checks
     * neither.
     */
    public void loadAd(AdRequest adRequest) {
        MobileAds.answer(adUnitId, () -> {
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                }
            });
            addView(ad, new LayoutParams(adSize.widthPx(getContext()), adSize.heightPx(getContext())));
            loaded = true;
            if (adListener != null) adListener.onAdLoaded();
            reportImpression();
        }, error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (loaded && !impressed && isAttachedToWindow()) {
            impressed = true;
            if (adListener != null) adListener.onAdImpression();
        }
    }
}
