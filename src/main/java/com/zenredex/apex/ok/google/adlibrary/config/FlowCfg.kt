package com.zenredex.apex.ok.google.adlibrary.config

import android.content.Context
import android.util.Log
import com.zenredex.apex.ok.google.adlibrary.manager.LoLAdsManager
import org.json.JSONObject

/**
 * The ad config JSON (placements by FlowCfgKeys.AD_CFG, AD_SHOW_LIMIT, the new-user window, the
 * interstitial interval). LoLAdsManager.setAdConfig fills it and keeps a copy in the preferences,
 * from which loadLocal2Cache reads it back.
 */
object FlowCfg {
    /**
     * Shared with AdLimitConfig's show counts.
     */
    private const val SP_NAME = "jjjffagName"
    private const val SP_KEY_CONFIG = "LOLAds_ad_config"

    var configs: JSONObject? = null

    /**
     * A text that is not a JSON object is logged and leaves the config as it was.
     */
    fun save(json: String) {
        try {
            // The parse runs before the write, so bad JSON changes neither the cached config nor
            // the stored copy.
            configs = JSONObject(json)
            // Without a context the new config lives only in memory.
            LoLAdsManager.instance?.mContext?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.edit()
                ?.putString(SP_KEY_CONFIG, json)?.apply()
        } catch (e: Exception) {
            if (AdDebugConfig.ENABLE_LOG) Log.d("LOLAds-config", "error: ${e.message ?: e.toString()}")
        }
    }

    fun loadLocal2Cache() {
        val json = LoLAdsManager.instance?.mContext?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            ?.getString(SP_KEY_CONFIG, null) ?: return
        try {
            configs = JSONObject(json)
        } catch (e: Exception) {
            if (AdDebugConfig.ENABLE_LOG) Log.d("LOLAds-config", "error: ${e.message ?: e.toString()}")
        }
    }

    /**
     * The object under key, or null when the config or the key is missing.
     */
    @JvmStatic
    fun getJSONObject(key: String): JSONObject? {
        // The first read fills the cache from the stored copy.
        if (configs == null) loadLocal2Cache()
        return configs?.optJSONObject(key)
    }

    fun getLong(key: String, fallback: Long): Long {
        if (configs == null) loadLocal2Cache()
        // A missing config or key gives the fallback.
        return configs?.optLong(key, fallback) ?: fallback
    }
}
