// Stand-in for Firebase Remote Config: serves the activated values ("" for a key it has none for). The "server"
// is the static `remoteValues` map (tests put values there); fetchAndActivate copies it into the activated values.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    /** Values the stand-in "server" hands out on the next fetch. */
    public static final Map<String, String> remoteValues = new ConcurrentHashMap<>();

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, String> activated = new ConcurrentHashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        return Task.onMainLooper(() -> {
            // No minimum fetch interval here; the SDK throttles repeated fetches.
            activated.clear();
            activated.putAll(remoteValues);
        });
    }

    public String getString(String key) {
        String value = activated.get(key);
        return value == null ? "" : value;
    }
}
