// Stand-in for the Facebook SDK custom-tab helpers: the redirect URI a custom tab returns to, and the installed
// Chrome package that offers custom tabs.
package com.facebook.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.facebook.FacebookSdk;

import java.util.List;

public final class CustomTabUtils {
    private static final String CUSTOM_TABS_SERVICE_ACTION = "android.support.customtabs.action.CustomTabsService";
    private static final String[] CHROME_PACKAGES = {"com.android.chrome", "com.chrome.beta", "com.chrome.dev"};

    private CustomTabUtils() {
    }

    // The developer's redirect URI when set; otherwise the default one of this app.
    public static String getValidRedirectURI(String developerDefinedRedirectURI) {
        if (developerDefinedRedirectURI != null && !developerDefinedRedirectURI.isEmpty()) {
            return developerDefinedRedirectURI;
        }
        Context context = FacebookSdk.getApplicationContext();
        return "fbconnect://cct." + (context == null ? "" : context.getPackageName());
    }

    // The first Chrome package that answers the custom-tabs service intent, or null.
    public static String getChromePackage() {
        Context context = FacebookSdk.getApplicationContext();
        if (context == null) {
            return null;
        }
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent(CUSTOM_TABS_SERVICE_ACTION), 0);
        if (services == null) {
            return null;
        }
        for (String chromePackage : CHROME_PACKAGES) {
            for (ResolveInfo info : services) {
                if (info.serviceInfo != null && chromePackage.equals(info.serviceInfo.packageName)) {
                    return chromePackage;
                }
            }
        }
        return null;
    }
}
