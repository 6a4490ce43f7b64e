// Stand-in for the Mintegral SDK ad container: a layout holding the ad's web view, paused and resumed with it.
package com.mbridge.msdk.video.bt.module;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class MBTempContainer extends FrameLayout {
    private static final String TAG = "MBTempContainer";

    public WebView webView;
    private boolean paused;

    public MBTempContainer(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView);
    }

    public static String getLogTag() {
        return TAG;
    }

    public void onPause() {
        paused = true;
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onResume() {
        paused = false;
        if (webView != null) {
            webView.onResume();
        }
    }

    public boolean isPaused() {
        return paused;
    }
}
