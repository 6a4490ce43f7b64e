// Stand-in for the Mintegral SDK controller: the SDK-wide singleton that holds the application context.
package com.mbridge.msdk.foundation.controller;

import android.content.Context;

public final class SdkController {
    private static final SdkController INSTANCE = new SdkController();

    private Context context;

    private SdkController() {
    }

    public static SdkController getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
