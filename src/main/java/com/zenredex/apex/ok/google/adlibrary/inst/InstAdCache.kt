/*
 * Wraps one loaded full-screen ad object with its creation time and decides whether it can still
 * be shown. isValid combines an age limit that depends on the ad type with a readiness check for
 * each SDK. InstAdCacheManager stores these wrappers per placement.
 */
package com.zenredex.apex.ok.google.adlibrary.inst

import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig
import com.zenredex.apex.ok.google.adlibrary.utils.log4Ad

class InstAdCache(val adType: AdType, val mAd: Any?) {
    /**
     * Creation time from System.currentTimeMillis, set once in init; isValid subtracts it from the
     * current time to get the age.
     */
    var stamp: Long = 0

    init {
        stamp = System.currentTimeMillis()
    }

    //单位: 毫秒
    fun isValid(): Boolean {
        if (mAd == null) return false
        // Open ads last 4 h (14,400,000 ms) and other types 1 h (3,600,000 ms), so an interstitial
        // cached 3,700,000 ms ago is expired while an app-open ad of the same age is not.
        val notExpire = when (adType) {
            AdType.ADMOB_OPEN, AdType.MAX_OPEN -> System.currentTimeMillis() - stamp < 4 * 3600 * 1000
            else -> System.currentTimeMillis() - stamp < 3600 * 1000
        }
        var id = ""
        when (adType) {
            AdType.ADMOB_INST -> {
                var isLoaded = false
                // For AdMob a successful cast counts as loaded; a ClassCastException from a
                // mismatched object is swallowed and leaves isLoaded false.
                try {
                    id = (mAd as InterstitialAd).adUnitId
                    isLoaded = true
                } catch (e: Exception) {
                }
                if (AdDebugConfig.ENABLE_LOG) log4Ad(
                    adType, "cache",
                    "isValid: isLoaded = $isLoaded, notExpire = $notExpire, id = $id"
                )
                return isLoaded && notExpire
            }
            AdType.MAX_INST -> {
                // MAX readiness comes from the SDK's isReady flag and must hold together with the
                // age limit.
                val isReady = (mAd as MaxInterstitialAd).isReady
                val id = mAd.adUnitId
                if (AdDebugConfig.ENABLE_LOG) log4Ad(
                    adType, "cache",
                    "isValid: isReady = $isReady, notExpire = $notExpire, id = $id"
                )
                return isReady && notExpire
            }
            AdType.ADMOB_OPEN -> {
                var isLoaded = false
                try {
                    id = (mAd as AppOpenAd).adUnitId
                    isLoaded = true
                } catch (e: Exception) {
                }
                if (AdDebugConfig.ENABLE_LOG) log4Ad(
                    adType, "cache",
                    "isValid: isLoaded = $isLoaded, notExpire = $notExpire, id = $id"
                )
                return isLoaded && notExpire
            }
            AdType.MAX_OPEN -> {
                val isReady = (mAd as MaxAppOpenAd).isReady
                val id = mAd.adUnitId
                if (AdDebugConfig.ENABLE_LOG) log4Ad(
                    adType, "cache",
                    "isValid: isReady = $isReady, notExpire = $notExpire, id = $id"
                )
                return isReady && notExpire
            }
            else -> {}
        }
        // Any ad type outside the four handled above is never valid.
        return false
    }
}
