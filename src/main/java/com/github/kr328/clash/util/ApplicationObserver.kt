package com.github.kr328.clash.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tracks the app's activities; registered by MainApplication. actAmountChanged gets the number
 * of started (visible) activities each time it changes, 0 meaning the app went to background.
 */
object ApplicationObserver : Application.ActivityLifecycleCallbacks {
    private val alive = mutableListOf<Activity>()
    private var started = 0

    var actAmountChanged: (Int) -> Unit = {}

    /**
     * Activities created and not yet destroyed, oldest first.
     */
    val activities: List<Activity>
        get() = alive.toList()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        alive.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        started++
        actAmountChanged(started)
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        started--
        actAmountChanged(started)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        alive.remove(activity)
    }
}
