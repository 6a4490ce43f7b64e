// Stand-in for the ironSource SDK: only the ad-unit enum that the kept event code (adunit.b.d) reads.
package com.ironsource.mediationsdk;

public abstract class IronSource {

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER,
        NATIVE_AD
    }
}
