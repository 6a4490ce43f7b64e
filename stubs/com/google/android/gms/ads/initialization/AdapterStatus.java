// Stand-in for the AdMob SDK: state of one mediation adapter after MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
