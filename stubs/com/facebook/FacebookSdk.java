// Stand-in for the Facebook SDK core: application context and app id (read from the manifest meta-data
// "com.facebook.sdk.ApplicationId" when initialised), and the custom-tab prefetching switch.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class FacebookSdk {
    public static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

    public static boolean hasCustomTabsPrefetching = false;

    private static volatile Context applicationContext;
    private static volatile String applicationId;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        if (applicationId == null) {
            try {
                ApplicationInfo info = applicationContext.getPackageManager()
                        .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    Object id = info.metaData.get(APPLICATION_ID_PROPERTY);
                    applicationId = id == null ? null : id.toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                applicationId = null;
            }
        }
    }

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
