// Stand-in for the AppLovin MAX SDK: revenue callback of a MAX ad.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
