// Stand-in for the Facebook SDK custom-tab prefetcher: remembers the URL a custom tab is about to open.
package com.facebook.login;

import android.net.Uri;

public final class CustomTabPrefetchHelper {
    private static volatile Uri preparedUri;

    private CustomTabPrefetchHelper() {
    }

    public static void mayLaunchUrl(Uri url) {
        preparedUri = url;
    }

    public static Uri getPreparedUri() {
        return preparedUri;
    }
}
