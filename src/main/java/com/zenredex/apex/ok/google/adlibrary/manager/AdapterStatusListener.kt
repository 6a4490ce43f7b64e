/*
 * Logs the result of AdMob initialization, and only when debug logging is on. It writes one line
 * saying init finished, then one line for each adapter in the status map with its description and
 * latency.
 */
package com.zenredex.apex.ok.google.adlibrary.manager

import android.util.Log
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig

object AdapterStatusListener: OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        if (AdDebugConfig.ENABLE_LOG) {
            val statusMap: Map<String, AdapterStatus> = status.adapterStatusMap
            if (AdDebugConfig.ENABLE_LOG) {
                Log.d("LOLAds-config", "admob is init")
            }
            for (adapterClass in statusMap.keys) {
                val adapterStatus = statusMap[adapterClass]
                // A missing entry for a key is skipped, so every line that is logged comes from a
                // real adapter status.
                if (adapterStatus != null) {
                    val msg = "Adapter name: $adapterClass, Description: ${adapterStatus.description}, Latency: ${adapterStatus.latency}"
                    Log.d("LOLAds-config", msg)
                }
            }
        }
    }
}
