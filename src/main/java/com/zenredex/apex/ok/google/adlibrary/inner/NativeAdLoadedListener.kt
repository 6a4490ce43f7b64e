package com.zenredex.apex.ok.google.adlibrary.inner

import com.google.android.gms.ads.nativead.NativeAd
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import com.zenredex.apex.ok.google.adlibrary.utils.log4Ad

/**
 * Hands a loaded AdMob native ad to its loader's callback.
 */
class NativeAdLoadedListener(private val loader: AdmobNativeAdLoader) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // The loader's pid stands as the placement in the log, under LOLAds-inner since
        // ADMOB_NATIVE is neither rewarded nor full-screen.
        log4Ad(loader.pid, AdType.ADMOB_NATIVE, "load", "onAdLoaded")
        // The ad is wrapped with its type before the loader sees it.
        loader.responseLoaded(AdWrapper(nativeAd, AdType.ADMOB_NATIVE))
    }
}
