// Stand-in for the AdMob SDK: the root view of a native ad. setNativeAd puts the media into the MediaView,
// makes the asset views report clicks (clicked, opened) and reports the impression.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;

public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View iconView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        AdListener listener = nativeAd.getAdListener();
        if (mediaView != null) {
            mediaView.removeAllViews();
            ImageView media = new ImageView(getContext());
            // The media shows the icon here; the SDK shows the ad's own image or video.
            media.setImageDrawable(nativeAd.getIcon().getDrawable());
            mediaView.addView(media, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (View asset : new View[]{mediaView, iconView, headlineView, bodyView, callToActionView}) {
            if (asset == null) continue;
            asset.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                    listener.onAdOpened();
                }
            });
        }
        if (listener != null) post(listener::onAdImpression);
    }
}
