@file:JvmName("AdLogger")

package com.zenredex.apex.ok.google.adlibrary.utils

import android.util.Log
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig
import com.zenredex.apex.ok.google.adlibrary.bean.AdType

/**
 * Logs one step (load, show, cache) of an ad of the type in a placement, under the tag of its
 * format. Nothing is written while AdDebugConfig.ENABLE_LOG is off.
 */
fun log4Ad(place: String, type: AdType?, method: String, msg: String?) {
    if (!AdDebugConfig.ENABLE_LOG) return
    // Open ads share the interstitial tag; a null or any other type goes under LOLAds-inner.
    val tag = when (type) {
        AdType.ADMOB_REWARD, AdType.MAX_REWARDED -> "LOLAds-rewarded"
        AdType.ADMOB_INST, AdType.MAX_INST, AdType.ADMOB_OPEN, AdType.MAX_OPEN -> "LOLAds-inst"
        else -> "LOLAds-inner"
    }
    // Place "home", method "load", message "ok" give "home load [rawValue] ok"; an empty place
    // drops the prefix, a null type prints [null].
    Log.d(tag, (if (place.isEmpty()) "" else "$place ") + "$method [${type?.rawValue}] $msg")
}

fun log4Ad(type: AdType?, method: String, msg: String?) {
    log4Ad("", type, method, msg)
}

/**
 * Without its own JVM name this would compile to the same static log4Ad(AdType, String, String) as
 * the overload above.
 */
@JvmName("log4AdOfType")
fun AdType.log4Ad(method: String, msg: String?) {
    log4Ad("", this, method, msg)
}
