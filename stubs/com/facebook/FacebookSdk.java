// Stand-in for the Facebook SDK core: application context (set when initialised), app id, and the custom-tab
// prefetching switch.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static boolean hasCustomTabsPrefetching = false;

    private static volatile Context applicationContext;
    private static volatile String applicationId;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Null before sdkInitialize; the real SDK throws.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }
}
