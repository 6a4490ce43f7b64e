// Stand-in for the AppLovin MAX SDK: settings handed to AppLovinSdk.getInstance.
package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdkSettings {
    final Map<String, String> extraParameters = new HashMap<>();

    public AppLovinSdkSettings(Context context) {
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }
}
