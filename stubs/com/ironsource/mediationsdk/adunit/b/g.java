// Stand-in for the ironSource SDK: one of the event helpers d builds with itself (the kept code calls nothing on it).
package com.ironsource.mediationsdk.adunit.b;

public final class g {
    public g(d dVar) {
    }
}
