package com.zenredex.apex.ok.google.adlibrary.manager

import android.app.Application
import android.util.Log
import com.vungle.warren.utility.ListUtility

class LoLAdsManager(var mContext: Application?) {
    companion object {
        var instance: LoLAdsManager? = null
    }

    /**
     * Only logs when the context is missing; the caller still receives null and must handle it.
     */
    fun getContext(): Application? {
        if (mContext == null && ListUtility.ENABLE_LOG) {
            Log.d("LOLAds-config", "Context is null")
        }
        return mContext
    }
}
