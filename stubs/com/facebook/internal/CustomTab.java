// Stand-in for the Facebook SDK custom tab: builds the dialog URL of an action and opens it with ACTION_VIEW in the
// given browser package (as a custom-tab session).
package com.facebook.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CustomTab {
    private static final String DIALOG_AUTHORITY = "m.facebook.com";
    private static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";

    private final Uri uri;

    public CustomTab(String action, Bundle parameters) {
        this.uri = getURIForAction(action, parameters == null ? new Bundle() : parameters);
    }

    public static Uri getURIForAction(String action, Bundle parameters) {
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(DIALOG_AUTHORITY).path("dialog/" + action);
        for (String key : parameters.keySet()) {
            Object value = parameters.get(key);
            if (value != null) {
                builder.appendQueryParameter(key, value.toString());
            }
        }
        return builder.build();
    }

    public boolean openCustomTab(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Bundle session = new Bundle();
        session.putBinder(EXTRA_SESSION, null);
        intent.putExtras(session);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
