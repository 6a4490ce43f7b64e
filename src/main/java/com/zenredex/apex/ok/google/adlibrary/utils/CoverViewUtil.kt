/*
 * Lays temporary click-absorbing overlays over screens and removes each one after the given number
 * of milliseconds, using a CountDownTimer whose ticks do nothing. One path puts an
 * InterstitialCoverView across an activity's whole decor view after a 100 ms delay. The other at
 * once adds an empty LinearLayout sized to a given root layout. Neither returns a handle, so an
 * overlay goes away only through its own timer.
 */
@file:JvmName("CoverViewUtil")

package com.zenredex.apex.ok.google.adlibrary.utils

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zenredex.apex.ok.google.adlibrary.view.InterstitialCoverView
import com.privomex.master.ae.safe.best.free.vpn.R
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig

fun addInterstitialAdCoverInner(activity: Activity, duration: Long) {
    if (AdDebugConfig.ENABLE_LOG) {
        Log.d("default-log", "addInterstitialAdCoverInner-> ${activity.javaClass.canonicalName}$duration")
    }
    val coverView = InterstitialCoverView(activity).also {
        it.setOnClickListener {
            if (AdDebugConfig.ENABLE_LOG) {
                Log.d("default-log", "interstitial clicked:    ${activity.javaClass.canonicalName}")
            }
        }
    }
    // The cover is built before this check, so a decor view that is not a FrameLayout simply drops
    // it and nothing is added.
    if (activity.window.decorView !is FrameLayout) return
    val decorView = activity.window.decorView as FrameLayout
    // The timer starts only after the 100 ms delay, so with duration 3000 the cover leaves roughly
    // 3100 ms after this call.
    decorView.postDelayed({
        decorView.addView(coverView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Remove the cover once the duration has elapsed
        object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                if (AdDebugConfig.ENABLE_LOG) {
                    Log.d("LOLAds-inst", "cover removeCoverView")
                }
                try {
                    decorView.removeView(coverView)
                } catch (e: Exception) {
                    if (AdDebugConfig.ENABLE_LOG) e.printStackTrace()
                }
            }
        }.start()
    }, 100)
}


fun showCoveringView(context: Context, rootLayout: FrameLayout?, duration: Long) {
    if (AdDebugConfig.ENABLE_LOG) {
        Log.d("default-log", "showCoveringView ->$duration")
    }
    // A null root or a duration under 1 ms adds nothing.
    if (rootLayout == null || duration < 1) return
    val addLayout = LinearLayout(context)
    try {
        rootLayout.measure(0, 0)
        // The size comes from width and height, which layout sets; measure(0, 0) changes only the
        // measured size, so a root not yet laid out gives a 0 by 0 overlay.
        val layoutParams = FrameLayout.LayoutParams(rootLayout.width, rootLayout.height)
        if (AdDebugConfig.ENABLE_TEST) {
            addLayout.setBackgroundColor(context.resources.getColor(R.color.color_FFFC757C))
        }
        rootLayout.addView(addLayout, layoutParams)
        // Swallow clicks so they don't reach the views underneath
        addLayout.setOnClickListener { }
    } catch (e: Exception) {
        if (AdDebugConfig.ENABLE_LOG) {
            Log.d("default-log", "showCoveringView exception->${e.message}")
        }
        if (AdDebugConfig.ENABLE_LOG) {
            e.printStackTrace()
        }
    }
    // The timer starts even if adding failed; removeView then finds no such child.
    object : CountDownTimer(duration, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            if (AdDebugConfig.ENABLE_LOG) {
                Log.d("LOLAds-inner", "cover removeCoverView")
            }
            try {
                rootLayout.removeView(addLayout)
            } catch (e: Exception) {
                if (AdDebugConfig.ENABLE_LOG) {
                    e.printStackTrace()
                }
            }
        }
    }.start()
}
