package com.zenredex.apex.ok.google.adlibrary.inner

import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType

/**
 * Reports an exception thrown while starting an AdMob native load as that load's failure.
 */
class FailureRunnable(private val loader: AdmobNativeAdLoader, private val e: Exception) : Runnable {
    override fun run() {
        // The failure carries the loader's pid and adid with the thrown exception, typed
        // ADMOB_NATIVE whatever the cause.
        loader.responseFail(LolLoadError.build(loader.pid, loader.adid, AdType.ADMOB_NATIVE, e))
    }
}
