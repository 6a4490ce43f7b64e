// Stand-in for the ironSource SDK event sink: keeps every event it receives, in order, so they can be read back.
package com.ironsource.mediationsdk.events;

import com.ironsource.environment.c.a_2;

import java.util.ArrayList;
import java.util.List;

public abstract class b {
    private final List<a_2> events = new ArrayList<>();

    public synchronized void b(a_2 event) {
        events.add(event);
    }

    public synchronized List<a_2> a() {
        return new ArrayList<>(events);
    }
}
