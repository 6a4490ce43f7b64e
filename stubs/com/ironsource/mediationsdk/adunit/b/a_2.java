// Stand-in for the ironSource SDK: one of the event helpers d builds with itself; it sends events through that d.
package com.ironsource.mediationsdk.adunit.b;

import java.util.Map;

public final class a_2 {
    public final d a;

    public a_2(d dVar) {
        this.a = dVar;
    }

    public final void a(b event, Map<String, Object> properties) {
        a.a(event, properties, System.currentTimeMillis());
    }
}
