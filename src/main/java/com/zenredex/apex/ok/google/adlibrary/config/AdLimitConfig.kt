package com.zenredex.apex.ok.google.adlibrary.config

import android.content.Context
import android.content.SharedPreferences
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.manager.LoLAdsManager
import com.zenredex.apex.ok.google.adlibrary.utils.DateUtil
import java.util.Date

/**
 * User and show-count rules across placements: the new-user window, the interval between two
 * interstitials, and the daily show limits.
 */
object AdLimitConfig {
    /**
     * FlowCfg keeps its config copy in this same file, so the keys here must stay apart from
     * LOLAds_ad_config.
     */
    private const val SP_NAME = "jjjffagName"
    private const val SP_KEY_SHOW_DAY = "LOLAds_show_day"
    /**
     * A prefix: each count is stored under it plus the type's rawValue, or plus place, "_" and
     * rawValue.
     */
    private const val SP_KEY_SHOW_COUNT = "LOLAds_show_count_"

    /**
     * Stamped when an interstitial of a placement with the interval check shows.
     */
    var lastInstShowTimeMillis: Long = 0

    /**
     * Null while LoLAdsManager has no instance or context; every reader below then falls back to
     * its empty answer.
     */
    private fun preferences(): SharedPreferences? =
        LoLAdsManager.instance?.mContext?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * A user is new for LOLAds_EXPIRE_HOURS_NEW_USER hours after first_init_time.
     */
    @JvmStatic
    fun isNewUser(): Boolean {
        // A missing stamp or missing preferences read as 0, and 0 never counts as new.
        val firstInitTime = preferences()?.getLong("first_init_time", 0L) ?: 0L
        val hours = FlowCfg.getLong("LOLAds_EXPIRE_HOURS_NEW_USER", 0)
        // The window is in hours: 24 gives 24 * 3600 * 1000 = 86,400,000 ms. A window of 0 makes
        // nobody new.
        return firstInitTime > 0 && System.currentTimeMillis() - firstInitTime < hours * 3600 * 1000
    }

    /**
     * True once sounds_inst_show_interval milliseconds have passed since the last interstitial.
     */
    @JvmStatic
    fun outOfInstInterval(): Boolean {
        val interval = FlowCfg.getLong("sounds_inst_show_interval", 0)
        // With no interval configured (0) this is always true.
        return System.currentTimeMillis() - lastInstShowTimeMillis >= interval
    }

    /**
     * True when today's shows of the type have reached its AD_SHOW_LIMIT, or today's shows of the
     * type in this placement have reached the placement's limit.
     */
    @JvmStatic
    fun overLimit(place: String, type: AdType): Boolean {
        val limits = FlowCfg.getJSONObject("AD_SHOW_LIMIT")
        // A type absent from AD_SHOW_LIMIT has no overall limit and falls through to the placement
        // check.
        if (limits != null && limits.has(type.rawValue) && showCountToday(type.rawValue) >= limits.getInt(type.rawValue)) {
            return true
        }
        // A placement with no limit for the type is never over it.
        val placeLimit = AdConfigConstant.getConfig(place).showLimits[type] ?: return false
        return showCountToday(place + "_" + type.rawValue) >= placeLimit
    }

    /**
     * Counts one show of the type, overall and for the placement; the counts start again each day.
     */
    @JvmStatic
    fun onAdShow(place: String, type: AdType) {
        val preferences = preferences() ?: return
        val today = today()
        val editor = preferences.edit()
        // On the first show of a new day every old count is dropped and the day rewritten in the
        // same edit.
        if (preferences.getString(SP_KEY_SHOW_DAY, "") != today) {
            preferences.all.keys.filter { it.startsWith(SP_KEY_SHOW_COUNT) }.forEach { editor.remove(it) }
            editor.putString(SP_KEY_SHOW_DAY, today)
        }
        for (key in listOf(type.rawValue, place + "_" + type.rawValue)) {
            // showCountToday reads the stored values, not this pending edit, so after a rollover
            // it still sees the old day and returns 0, and the day's first count is 1.
            editor.putInt(SP_KEY_SHOW_COUNT + key, showCountToday(key) + 1)
        }
        editor.apply()
    }

    private fun showCountToday(key: String): Int {
        val preferences = preferences() ?: return 0
        // Counts written on an earlier day read as 0 even before the next show clears them.
        if (preferences.getString(SP_KEY_SHOW_DAY, "") != today()) return 0
        return preferences.getInt(SP_KEY_SHOW_COUNT + key, 0)
    }

    /**
     * The day key is the first 10 characters of that format's output; if they stop holding the
     * whole date, the daily reset breaks.
     */
    private fun today(): String = DateUtil.sTimeFormatYYMMddHHmmss.format(Date()).substring(0, 10)
}
