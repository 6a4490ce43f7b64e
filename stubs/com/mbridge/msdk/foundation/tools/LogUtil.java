// Stand-in for the Mintegral SDK logger: writes to android.util.Log.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
