/*
 * Base for ad loaders, where subclasses implement load and adType and report results through
 * responseLoaded or responseFail. Both forward to baseAdCallback and are silently dropped while it
 * is null.
 */
package com.zenredex.apex.ok.google.adlibrary.base

import android.content.Context
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import java.lang.ref.WeakReference

abstract class BaseAdLoader(context: Context, adid: String) {

    fun responseFail(error: LolLoadError) {
        baseAdCallback?.onAdFail(error)
    }

    fun responseLoaded(ad: AdWrapper) {
        baseAdCallback?.onAdLoaded(ad)
    }

    var baseAdCallback: BaseAdCallback? = null
    /**
     * Held weakly, so get() may return null once the context is collected.
     */
    var context: WeakReference<Context> = WeakReference(context)
    var adid: String = adid

    abstract fun load(listener: BaseAdCallback)
    abstract fun adType(): AdType
}
