package com.zenredex.apex.ok.google.adlibrary.utils

import android.os.Handler
import android.os.Looper

/**
 * The main-thread handler the ad library posts its UI work to.
 */
object UiThreadUtil {
    /**
     * Bound to the main looper whatever thread first touches this object.
     */
    val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * Queues the work on the main thread, also when called from it.
     */
    fun runOnUiThread(runnable: Runnable) {
        // post always queues, so on the main thread the work runs after the current message, not
        // inside the caller.
        mMainHandler.post(runnable)
    }
}
