/*
 * Wraps an ad dispatcher behind one shared instance: it loads and shows ads by placement name,
 * loads one rewarded placement, and reports outcomes to LuxAnalysisUtil. Show callbacks keep
 * MainApplication's isAdShowing flag in step with the ad on screen and store click and close times
 * in preferences. Load callbacks count failures per call. Callers check hasCache before showing,
 * as showAdIfCached does.
 */
package com.github.kr328.clash.ad

import android.app.Activity
import android.os.Looper
import com.github.kr328.clash.MainApplication
import com.github.kr328.clash.util.LuxAnalysisUtil
import com.github.kr328.clash.util.LuxPreferencesUtil
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdLoadListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdShowListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError
import com.zenredex.apex.ok.google.adlibrary.inst.LOLAdsInstDispatcher
import com.zenredex.apex.ok.google.adlibrary.rewarded.AdRewardedLoader
import kotlin.jvm.internal.Ref

class LolAdWrapper {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the instance is created once, on first access.
         */
        val shared by lazy { LolAdWrapper() }
    }

    fun showAdIfCached(activity: Activity, placement: String) {
        // A finishing activity also falls to the else branch, so it is logged with the same "No
        // cache for ads" message as a missing cache.
        if (!activity.isFinishing && hasCache(placement)) {
            this@LolAdWrapper.showAd(activity, placement, null)
        } else {
            val params = mutableMapOf<String, Any>()
            params["param_value"] = "No cache for ads"
            // Code 4 is also what onAdShowFailed logs, so only param_value tells a missing cache
            // from a show failure.
            LuxAnalysisUtil.placeToLogEvent(activity,placement, 4, params)
        }
    }

    interface LoLLoadListener {
        fun loaded()
        fun loadFailed()
    }

    interface LolShowListener {
        fun shown()
        fun showFailed()
        fun closed()
    }

    fun hasCache(placement: String): Boolean {
        return LOLAdsInstDispatcher.canShow(placement)
    }

    fun loadAd(
        activity: Activity,
        placement: String,
        listener: LoLLoadListener? = null
    ) {
        if (activity.isFinishing) return
        // This local is captured by the listener, so each loadAd call has its own count. Failures
        // one and two log nothing, the third logs event 1, and a fourth logs nothing again. The
        // listener still hears every failure.
        var loadFailNum = 0
        LOLAdsInstDispatcher.loadAd(
            activity,
            placement,
            object : AdLoadListener {
                override fun onAdLoaded() {
                    listener?.loaded()
                }

                override fun onAdLoadFailed(e: LolLoadError) {
                    loadFailNum += 1
                    // Only the third failure is reported
                    if (loadFailNum == 3) {
                        val params = mutableMapOf<String, Any>()
                        params["param_value"] = e.msg.toString()
                        LuxAnalysisUtil.placeToLogEvent(activity,placement, 1, params)
                    }
                    listener?.loadFailed()
                }
            }
        )
    }

    /**
     * Loads the rewarded placement "reward_add_hour2" through its waterfall; analytics hears about
     * the third failure of this call.
     */
    fun loadRewardAd(activity: Activity, listener: LoLLoadListener? = null) {
        if (activity.isFinishing) return
        // A new Ref.IntRef gives each call its own failure counter, like loadAd's captured local.
        val loader = AdRewardedLoader(activity, RewardAdLoadListener(Ref.IntRef(), activity, listener))
        loader.mHandler = loader.InitHandler(Looper.getMainLooper())
        loader.loadNext()
    }

    fun showAd(
        activity: Activity,
        placement: String,
        listener: LolShowListener? = null
    ) {
        if (activity.isFinishing) return
        LOLAdsInstDispatcher.showAd(
            activity,
            placement,
            object : AdShowListener {
                override fun onAdClicked() {
                    // Click and close write the same key, so it holds whichever of the two
                    // happened last.
                    LuxPreferencesUtil.setLong("lux_last_ad_clicked_at", System.currentTimeMillis())
                    MainApplication.app.isAdShowing.set(true)
                }

                override fun onAfterClickClosed() {}

                override fun onDelayClosed() {}

                override fun onAdShown() {
                    MainApplication.app.isAdShowing.set(true)
                    listener?.shown()
                    LuxAnalysisUtil.placeToLogEvent(activity,placement,5,null)
                }

                override fun onAdRewarded() {
                }

                override fun onAdClosed() {
                    LuxPreferencesUtil.setLong("lux_last_ad_clicked_at", System.currentTimeMillis())
                    // The flag is cleared on close and on show failure, the two callbacks here
                    // that end a display.
                    MainApplication.app.isAdShowing.set(false)
                    listener?.closed()
                }

                override fun onAdShowFailed(e: LolShowError?) {
                    MainApplication.app.isAdShowing.set(false)
                    val params = mutableMapOf<String, Any>()
                    // For a null error, e?.msg.toString() yields the string "null" instead of
                    // throwing.
                    params["param_value"] = e?.msg.toString()
                    LuxAnalysisUtil.placeToLogEvent(activity,placement, 4, params)
                    listener?.showFailed()
                }
            }
        )
    }

}
