package com.zenredex.apex.ok.google.adlibrary.manager

import android.app.Application
import android.util.Log
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig
import com.zenredex.apex.ok.google.adlibrary.config.FlowCfg

class LoLAdsManager(var mContext: Application?) {
    companion object {
        var instance: LoLAdsManager? = null
    }

    /**
     * Only logs when the context is missing; the call then fails with a NullPointerException.
     */
    val context: Application get() {
        if (mContext == null && AdDebugConfig.ENABLE_LOG) {
            Log.d("LOLAds-config", "Context is null")
        }
        return mContext!!
    }

    /**
     * Takes the ad config JSON that placements, limits and the new-user window are read from.
     */
    fun setAdConfig(json: String) {
        FlowCfg.save(json)
    }
}
