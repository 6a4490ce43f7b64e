// Stand-in for the ironSource SDK: the event sink of rewarded video and offerwall (one shared instance).
package com.ironsource.mediationsdk.events;

public final class i extends b {
    private static final i INSTANCE = new i();

    public static i d() {
        return INSTANCE;
    }
}
