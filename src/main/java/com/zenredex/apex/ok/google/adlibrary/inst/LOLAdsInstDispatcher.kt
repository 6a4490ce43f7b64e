/*
 * Entry point for full-screen ads by placement. loadAd starts an AdInstLoader, canShow checks the
 * cache and the show interval, and showAd runs canShow before handing off to AdInstShower.
 */
package com.zenredex.apex.ok.google.adlibrary.inst

import android.app.Activity
import android.util.Log
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdLoadListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdShowListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigConstant
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig

object LOLAdsInstDispatcher {

    //是否能显示
    //无缓存广告，广告不可展示
    //有缓存广告，未过期，并且在展示间隔后，广告可展示
    //广告调用成功后，在两次广告展示上，限制一定的时间间隔。
    @JvmStatic
    fun canShow(place: String): Boolean {
        var result = false
        // exchange is false, so a substitute entry never makes a placement showable here.
        InstAdCacheManager.instance.getAdCache(place, false)?.let {
            var isValid = it.isValid()
            // True only when the placement enables the interval and AdLimitConfig reports that it
            // has not yet passed; with showIntervalEnable false, nothing is blocked.
            val inInstInterval = AdConfigConstant.getConfig(place).showIntervalEnable
                    && !AdLimitConfig.outOfInstInterval()
            if (AdDebugConfig.ENABLE_LOG) Log.d(
                "LOLAds-inst", "$place canShow isValid: $isValid; outInstInterval: ${!inInstInterval}"
            )
            // Example: a valid cache inside an enabled interval gives false, and a missing cache
            // entry leaves the default false.
            result = isValid && !inInstInterval
        }
        return result
    }

    /**
     * Starts the placement's waterfall; the listener hears each layer's failure and the load.
     */
    @JvmStatic
    fun loadAd(activity: Activity, place: String, listener: AdLoadListener?) {
        AdInstLoader(activity, place, listener).start()
    }

    /**
     * Shows the placement's cached ad when canShow allows it; otherwise the listener gets
     * onAdShowFailed.
     */
    @JvmStatic
    fun showAd(activity: Activity, place: String, listener: AdShowListener?) {
        if (!canShow(place)) {
            listener?.onAdShowFailed(LolShowError("$place can not show: no valid cached ad or within the show interval"))
            return
        }
        AdInstShower(activity, place, listener).showAd()
    }
}
