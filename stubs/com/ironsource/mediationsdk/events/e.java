// Stand-in for the ironSource SDK: the event sink of interstitial, banner and native ads (one shared instance).
package com.ironsource.mediationsdk.events;

public final class e extends b {
    private static final e INSTANCE = new e();

    public static e d() {
        return INSTANCE;
    }
}
