// Stand-in for the AppLovin MAX SDK: a native ad view built from the binder's layout; MaxNativeAdLoader
// renders the ad's title, body, advertiser, icon, media and call to action into the bound views.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final TextView titleTextView;
    private final TextView bodyTextView;
    private final TextView advertiserTextView;
    private final ImageView iconImageView;
    private final ViewGroup mediaContentViewGroup;
    private final TextView callToActionButton;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        MaxNativeAdViewBinder.Builder ids = binder.ids;
        LayoutInflater.from(context).inflate(ids.layoutResourceId, this, true);
        titleTextView = findViewById(ids.titleTextViewId);
        bodyTextView = findViewById(ids.bodyTextViewId);
        advertiserTextView = findViewById(ids.advertiserTextViewId);
        iconImageView = findViewById(ids.iconImageViewId);
        mediaContentViewGroup = findViewById(ids.mediaContentViewGroupId);
        callToActionButton = findViewById(ids.callToActionButtonId);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getBodyTextView() {
        return bodyTextView;
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    public ViewGroup getMediaContentViewGroup() {
        return mediaContentViewGroup;
    }

    public TextView getCallToActionButton() {
        return callToActionButton;
    }

    /** Fills the bound views for the ad of adUnitId; a tap on any of them runs onClick. */
    void render(String adUnitId, Runnable onClick) {
        // Fixed placeholder texts and a blue image fill the views here; the MAX SDK renders the
        // loaded ad's own assets.
        ColorDrawable image = new ColorDrawable(Color.rgb(0, 122, 255));
        if (titleTextView != null) titleTextView.setText("Sponsored");
        if (bodyTextView != null) bodyTextView.setText("Ad unit " + adUnitId);
        if (advertiserTextView != null) advertiserTextView.setText("AppLovin");
        if (callToActionButton != null) callToActionButton.setText("Open");
        if (iconImageView != null) iconImageView.setImageDrawable(image);
        if (mediaContentViewGroup != null) {
            mediaContentViewGroup.removeAllViews();
            ImageView media = new ImageView(getContext());
            media.setImageDrawable(image);
            mediaContentViewGroup.addView(media, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (View v : new View[]{titleTextView, bodyTextView, advertiserTextView, iconImageView,
                mediaContentViewGroup, callToActionButton}) {
            if (v != null) v.setOnClickListener(x -> onClick.run());
        }
    }
}
