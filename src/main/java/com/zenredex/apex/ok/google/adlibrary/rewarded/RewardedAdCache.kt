/*
 * Wraps one loaded rewarded ad from either network together with the time it was created and
 * decides whether it can still be shown. isValid requires a non-null ad, an age under one hour
 * measured from stamp, and a network-specific readiness check.
 */
package com.zenredex.apex.ok.google.adlibrary.rewarded

import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig
import com.zenredex.apex.ok.google.adlibrary.utils.log4Ad

class RewardedAdCache(val adType: AdType?, val mAd: Any?) {

    var stamp: Long = System.currentTimeMillis()

    fun isValid(): Boolean {
        if (mAd == null) {
            return false
        }
        // Cached ads expire after one hour
        val notExpire = System.currentTimeMillis() - stamp < 60 * 60 * 1000
        if (adType == AdType.ADMOB_REWARD) {
            var adUnitId = ""
            var isLoaded = false

            // For AdMob, isLoaded only means that mAd is a RewardedAd whose adUnitId could be
            // read; any exception leaves it false and the cache invalid.
            try {
                adUnitId = (mAd as RewardedAd).adUnitId
                isLoaded = true
            } catch (e: Exception) {
            }

            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(adType, "cache", "isValid: isLoaded = $isLoaded, notExpire = $notExpire, id = $adUnitId")
            }
            return isLoaded && notExpire
        } else if (adType == AdType.MAX_REWARDED) {
            val adUnitId = (mAd as MaxRewardedAd).adUnitId
            // After the cast, mAd is smart-cast, so isReady is read from the MAX ad itself.
            val isReady = mAd.isReady
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(adType, "cache", "isValid: isReady = $isReady, notExpire = $notExpire, id = $adUnitId")
            }
            return isReady && notExpire
        }
        // A null adType or any other type is never valid.
        return false
    }
}
