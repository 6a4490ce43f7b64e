/*
 * Holds at most one cached full-screen ad per placement tag and ad type, in four maps keyed by
 * tag. setAdCache routes an entry by its adType and replaces any earlier entry for that tag.
 * getAdCache looks entries up in the order of the placement's priority list. One shared instance
 * is created lazily under synchronization.
 */
package com.zenredex.apex.ok.google.adlibrary.inst

import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigConstant
import java.util.LinkedHashMap

class InstAdCacheManager {

    //invoker : adtag
    val mAdmobAdCacheDict = LinkedHashMap<String, InstAdCache>()
    val mMaxAdCacheDict = LinkedHashMap<String, InstAdCache>()
    val mAdmobOpenAdCacheDict = LinkedHashMap<String, InstAdCache>()
    val mMaxOpenAdCacheDict = LinkedHashMap<String, InstAdCache>()

    /**
     * Returns the first entry found, not the first valid one; callers check isValid themselves.
     * Example: with priorList [MAX_INST, ADMOB_INST], no MAX entry for the tag and exchange true,
     * the MAX "substitute" entry is returned before AdMob is tried. Open ads have no substitute
     * fallback.
     */
    fun getAdCache(adTag: String, exchange: Boolean): InstAdCache? {
        var cache: InstAdCache? = null
        val list: List<AdType> = AdConfigConstant.getConfig(adTag).priorList
        run {
            list.forEach {
                if (it == AdType.ADMOB_INST) {
                    cache = mAdmobAdCacheDict[adTag]
                    if (cache == null && exchange) {
                        cache = mAdmobAdCacheDict["substitute"]
                    }
                } else if (it == AdType.MAX_INST) {
                    cache = mMaxAdCacheDict[adTag]
                    if (cache == null && exchange) {
                        cache = mMaxAdCacheDict["substitute"]
                    }
                } else if (it == AdType.ADMOB_OPEN) {
                    cache = mAdmobOpenAdCacheDict[adTag]
                } else if (it == AdType.MAX_OPEN) {
                    cache = mMaxOpenAdCacheDict[adTag]
                }

                if (cache != null) {
                    // Leaves the run block, which ends the forEach at the first hit.
                    return@run
                }
            }
        }
        return cache
    }

    /**
     * Types other than the four handled here are dropped without being stored.
     */
    fun setAdCache(adTag: String, instAdCache: InstAdCache) {
        when (instAdCache.adType) {
            AdType.ADMOB_INST -> mAdmobAdCacheDict[adTag] = instAdCache
            AdType.MAX_INST -> mMaxAdCacheDict[adTag] = instAdCache
            AdType.ADMOB_OPEN -> mAdmobOpenAdCacheDict[adTag] = instAdCache
            AdType.MAX_OPEN -> mMaxOpenAdCacheDict[adTag] = instAdCache
            else -> {}
        }
    }

    companion object {
        @get:JvmName("instance")
        val instance: InstAdCacheManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            InstAdCacheManager()
        }

        /**
         * The same manager as instance; the getter above is renamed so this one can be the
         * getInstance() the callers use.
         */
        @JvmStatic
        fun getInstance(): InstAdCacheManager = instance
    }
}
