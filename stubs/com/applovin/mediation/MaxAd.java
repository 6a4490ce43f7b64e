// Stand-in for the AppLovin MAX SDK: a loaded MAX ad as handed to the listeners.
package com.applovin.mediation;

public interface MaxAd {
}
