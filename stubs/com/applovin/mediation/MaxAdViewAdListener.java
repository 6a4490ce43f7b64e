// Stand-in for the AppLovin MAX SDK: events of a MAX banner (MaxAdView).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
