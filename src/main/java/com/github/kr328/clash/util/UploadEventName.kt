package com.github.kr328.clash.util

import android.content.Context

/**
 * Lazily created shared instance; reports the first open once.
 */
class UploadEventName {
    companion object {
        val shared: UploadEventName by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UploadEventName()
        }
    }

    /**
     * Posts the "first_open" report until the server has confirmed one
     * (UploadEventNameInitFirstOpenCallback sets the flag).
     */
    fun initFirstOpen(context: Context) {
        if (LuxConfigUtil.getPreference(context).getBoolean("sp_post_first_open_is_succeed", false)) {
            return
        }
        HttpUtil.mInstance.postSaveAppData(
            LuxConfigUtil.postJson(context, "first_open"),
            context.packageName,
            UploadEventNameInitFirstOpenCallback(context)
        )
    }
}
