// Stand-in for the ironSource SDK: one event (id, timestamp, additional data) as handed to an event sink.
package com.ironsource.environment.c;

import org.json.JSONObject;

public class a_2 {
    private final int eventId;
    private final long timeStamp;
    private final JSONObject additionalData;

    public a_2(int eventId, long timeStamp, JSONObject additionalData) {
        this.eventId = eventId;
        this.timeStamp = timeStamp;
        this.additionalData = additionalData;
    }

    public int getEventId() {
        return eventId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
