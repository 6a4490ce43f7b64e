// Stand-in for the AppLovin MAX SDK: which layout and view ids a MaxNativeAdView renders a native ad into.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    final Builder ids;

    private MaxNativeAdViewBinder(Builder ids) {
        this.ids = ids;
    }

    public static class Builder {
        final int layoutResourceId;
        int titleTextViewId;
        int bodyTextViewId;
        int advertiserTextViewId;
        int iconImageViewId;
        int mediaContentViewGroupId;
        int callToActionButtonId;

        public Builder(int layoutResourceId) {
            this.layoutResourceId = layoutResourceId;
        }

        public Builder setTitleTextViewId(int id) {
            titleTextViewId = id;
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            bodyTextViewId = id;
            return this;
        }

        public Builder setAdvertiserTextViewId(int id) {
            advertiserTextViewId = id;
            return this;
        }

        /** The stand-in shows no ad-options view, so this id is not used. */
        public Builder setOptionsContentViewGroupId(int id) {
            return this;
        }

        public Builder setIconImageViewId(int id) {
            iconImageViewId = id;
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            mediaContentViewGroupId = id;
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            callToActionButtonId = id;
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(this);
        }
    }
}
