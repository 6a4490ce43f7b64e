package com.ironsource.mediationsdk.adunit.b;

import static com.ironsource.mediationsdk.IronSource.AD_UNIT.*;
import static org.junit.Assert.*;

import com.ironsource.environment.c.a_2;
import com.ironsource.mediationsdk.IronSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

// d picks the event id by event, ad unit and source, merges extra data and sends the event to its sink.
public class EventIdsTest {
    /**
     * Rewarded video and offerwall events go to the rewarded sink, every other unit's to the
     * interstitial sink.
     */
    private static final com.ironsource.mediationsdk.events.b INTERSTITIAL_SINK = com.ironsource.mediationsdk.events.e.d();
    private static final com.ironsource.mediationsdk.events.b REWARDED_SINK = com.ironsource.mediationsdk.events.i.d();

    // The events d sends to the sink while sending one event, read back from both sinks.
    private static List<a_2> send(d unit, b event, Map<String, Object> props, com.ironsource.mediationsdk.events.b sink) {
        // The other sink's size is taken first, so an event sent to the wrong sink fails the test.
        int other = (sink == INTERSTITIAL_SINK ? REWARDED_SINK : INTERSTITIAL_SINK).a().size();
        int before = sink.a().size();
        unit.a(event, props, 42L);
        assertEquals(other, (sink == INTERSTITIAL_SINK ? REWARDED_SINK : INTERSTITIAL_SINK).a().size());
        List<a_2> all = sink.a();
        // Only the events added by this send are returned.
        return all.subList(before, all.size());
    }

    private static int id(IronSource.AD_UNIT unit, d.b source, b event) {
        com.ironsource.mediationsdk.events.b sink = unit == REWARDED_VIDEO || unit == OFFERWALL ? REWARDED_SINK : INTERSTITIAL_SINK;
        List<a_2> sent = send(new d(unit, source, null), event, null, sink);
        // One send yields at most one event.
        assertTrue(sent.size() <= 1);
        // -1 here means nothing was sent, which is how a -1 in the id tables shows up.
        return sent.isEmpty() ? -1 : sent.get(0).getEventId();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Arguments alternate key and value. An odd count throws ArrayIndexOutOfBoundsException,
        // and a key that is not a String throws ClassCastException.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void idTablesPickTheSourceSideAndMinusOneSuppresses() {
        assertEquals(2001, id(INTERSTITIAL, d.b.MEDIATION, b.LOAD_AD));
        // A null source does not get the mediation side's id.
        assertEquals(2002, id(INTERSTITIAL, null, b.LOAD_AD));
        assertEquals(1000, id(REWARDED_VIDEO, d.b.MEDIATION, b.LOAD_AD));
        assertEquals(1010, id(REWARDED_VIDEO, d.b.PROVIDER, b.AD_REWARDED));
        assertEquals(3012, id(BANNER, d.b.PROVIDER, b.RELOAD_AD));
        assertEquals(4020, id(NATIVE_AD, d.b.PROVIDER, b.COLLECT_TOKEN));
        assertEquals(88001, id(NATIVE_AD, d.b.MEDIATION, b.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR));
        // -1 on the side in use, -1 on both sides, an event missing from the unit's table, a unit without a table
        assertEquals(-1, id(INTERSTITIAL, d.b.PROVIDER, b.INIT_STARTED));
        assertEquals(-1, id(REWARDED_VIDEO, d.b.MEDIATION, b.SESSION_CAPPED));
        assertEquals(-1, id(BANNER, d.b.MEDIATION, b.INIT_SUCCESS));
        assertEquals(-1, id(INTERSTITIAL, d.b.PROVIDER, b.AD_REWARDED));
        assertEquals(-1, id(OFFERWALL, d.b.MEDIATION, b.LOAD_AD));
    }

    @Test
    public void eventIsSentWithItsTimeAndCallerPropertiesOverExtraData() throws Exception {
        // The extra data depends on the event, so its "b" holds the event's name.
        d unit = new d(REWARDED_VIDEO, d.b.MEDIATION, event -> map("a", "extra", "b", event.name()));
        Map<String, Object> props = map("b", "caller");
        List<a_2> sent = send(unit, b.SHOW_AD, props, REWARDED_SINK);
        assertEquals(1, sent.size());
        assertEquals(42L, sent.get(0).getTimeStamp());
        JSONObject data = sent.get(0).getAdditionalData();
        // After the send, adding to the caller's map leaves the sent data at two keys, so the data
        // was taken at send time.
        props.put("c", "later");
        assertEquals(2, data.length());
        assertEquals("extra", data.getString("a"));
        // On a clash of keys, the caller's value wins over the extra data.
        assertEquals("caller", data.getString("b"));
        // no properties: the extra data alone; no extra-data source: the properties alone
        assertEquals("SHOW_AD", send(unit, b.SHOW_AD, null, REWARDED_SINK).get(0).getAdditionalData().getString("b"));
        // Banner events go to the interstitial sink.
        data = send(new d(BANNER, d.b.MEDIATION, null), b.LOAD_AD, map("x", 1), INTERSTITIAL_SINK).get(0).getAdditionalData();
        assertEquals(1, data.length());
        assertEquals(1, data.getInt("x"));
    }
}
