// Stand-in for the AppLovin MAX SDK: configuration handed to SdkInitializationListener (nothing of it is read).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
