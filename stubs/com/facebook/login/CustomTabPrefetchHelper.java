// Stand-in for the Facebook SDK custom-tab prefetcher: prefetching only speeds up the page, so the stand-in
// fetches nothing ahead.
package com.facebook.login;

import android.net.Uri;

public final class CustomTabPrefetchHelper {
    private CustomTabPrefetchHelper() {
    }

    /**
     * Empty in this stub; the SDK asks its custom-tab session to prefetch the URL.
     */
    public static void mayLaunchUrl(Uri url) {
    }
}
