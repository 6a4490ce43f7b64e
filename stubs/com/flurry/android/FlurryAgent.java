// Stand-in for the Flurry SDK: FlurryAgent.Builder starts a session; every logged event (name and parameters)
// is kept in `events` and, with logging on, written to the log at the chosen level.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlurryAgent {
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private static String apiKey;
    private static boolean logEnabled;
    private static int logLevel = Log.WARN;

    private FlurryAgent() {
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
        events.add(new Event(eventName, parameters == null ? null : new HashMap<>(parameters)));
        if (logEnabled && apiKey != null) Log.println(logLevel, "FlurryAgent", "Logged event: " + eventName + " " + parameters);
    }

    public static class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    public static class Builder {
        private boolean logEnabled;
        private int logLevel = Log.WARN;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder withLogLevel(int level) {
            logLevel = level;
            return this;
        }

        /**
         * The flag is ignored in this stub; Flurry itself reports uncaught exceptions when it is
         * set.
         */
        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withPerformanceMetrics(int metrics) {
            return this;
        }

        public void build(Context context, String apiKey) {
            FlurryAgent.logEnabled = logEnabled;
            FlurryAgent.logLevel = logLevel;
            FlurryAgent.apiKey = apiKey;
        }
    }
}
