/*
 * Keeps at most one rewarded ad cache per placement for each network, in two maps, and chooses
 * which one to show. setAdCache files a cache by its adType and replaces any earlier entry for
 * that placement. getAdCache follows the placement config's priority list and returns the first
 * entry that exists, without calling isValid. One shared instance is reached through INSTANCE, and
 * the shower removes entries directly from the maps.
 */
package com.zenredex.apex.ok.google.adlibrary.rewarded

import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigConstant

class RewardedAdCacheManager {
    val mAdmobRewardedCacheDict: MutableMap<String, RewardedAdCache> = mutableMapOf()
    val mMaxRewardedCacheDict: MutableMap<String, RewardedAdCache> = mutableMapOf()

    fun getAdCache(adPlace: String): RewardedAdCache? {
        val config = AdConfigConstant.getConfig(adPlace)
        val priorList = arrayListOf<AdType>()
        priorList.addAll(config.priorList)
        var adCache: RewardedAdCache? = null
        // For priorList [MAX_REWARDED, ADMOB_REWARD] with only an AdMob entry, the first lookup
        // gives null and the second returns the AdMob cache. An empty list returns null, and an
        // expired MAX entry still wins over a fresh AdMob one.
        for (i in priorList.indices) {
            val nextAdType = priorList[i]
            if (nextAdType == AdType.ADMOB_REWARD) {
                adCache = mAdmobRewardedCacheDict[adPlace]
            } else if (nextAdType == AdType.MAX_REWARDED) {
                adCache = mMaxRewardedCacheDict[adPlace]
            }
            if (adCache != null) break
        }
        return adCache
    }

    fun setAdCache(adPlace: String, cache: RewardedAdCache) {
        // Caches whose adType is null or another type are dropped without being stored.
        when (cache.adType) {
            AdType.ADMOB_REWARD -> {
                mAdmobRewardedCacheDict[adPlace] = cache
            }
            AdType.MAX_REWARDED -> {
                mMaxRewardedCacheDict[adPlace] = cache
            }
            else -> {}
        }
    }

    companion object {
        /**
         * The instance is created on first access, and SYNCHRONIZED mode makes every thread get
         * the same one.
         */
        val INSTANCE: RewardedAdCacheManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RewardedAdCacheManager()
        }
    }
}
