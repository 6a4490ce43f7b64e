/*
 * Requests one AdMob native ad and routes its outcome back through BaseAdLoader. load stores the
 * callback, registers NativeAdLoadedListener (built with this loader) for the loaded ad, and
 * attaches an AdListener. That listener turns SDK failures into responseFail and forwards clicks,
 * closes and impressions. If sending the request throws, the exception goes to FailureRunnable via
 * UiThreadUtil.
 */
package com.zenredex.apex.ok.google.adlibrary.inner

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdCallback
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdLoader
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig
import com.zenredex.apex.ok.google.adlibrary.utils.log4Ad
import com.zenredex.apex.ok.google.adlibrary.utils.UiThreadUtil

class AdmobNativeAdLoader(context: Context, val pid: String, adid:String): BaseAdLoader(context,adid){
    override fun load(callback: BaseAdCallback) {
        this.baseAdCallback=callback
        val builder: AdLoader.Builder = AdLoader.Builder(context.get()!!, adid)
        // Loaded ads arrive through this listener, because the onAdLoaded override below does
        // nothing beyond super.
        builder.forNativeAd(NativeAdLoadedListener(this))
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                if(AdDebugConfig.ENABLE_LOG) log4Ad(AdType.ADMOB_NATIVE,"show","onAdClicked")
                // Unlike the banner loader, clicks are forwarded here, and onAdOpened stays a
                // no-op.
                baseAdCallback?.onAdClicked()
            }
            override fun onAdOpened() {
                super.onAdOpened()
            }
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // The SDK error code is appended so that failed loads can be told apart in the
                // log.
                if(AdDebugConfig.ENABLE_LOG) log4Ad(AdType.ADMOB_NATIVE,"load","onAdFailedToLoad"+loadAdError.code)
                val adE = LolLoadError.build(
                    pid,
                    adid,
                    AdType.ADMOB_NATIVE,
                    loadAdError
                )
                responseFail(adE)
            }
            override fun onAdLoaded() {
                super.onAdLoaded()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                if(AdDebugConfig.ENABLE_LOG) log4Ad(AdType.ADMOB_NATIVE,"show","onAdClosed")
                // Only the native path forwards a close to the callback.
                baseAdCallback?.onAdClosed()
            }
            override fun onAdImpression() {
                super.onAdImpression()
                if(AdDebugConfig.ENABLE_LOG) log4Ad(AdType.ADMOB_NATIVE,"show","onAdImpression")
                baseAdCallback?.onAdShow(AdType.ADMOB_NATIVE)
            }
        }).build()
        // Only building and sending the request is guarded; an exception from the builder setup
        // above propagates to the caller of load.
        try{
            val adRequest = AdRequest.Builder().build()
            adLoader.loadAd(adRequest)
        }catch (e:Exception){
            // The caught exception and this loader are wrapped in FailureRunnable and passed to
            // UiThreadUtil.runOnUiThread, rather than calling responseFail directly.
            UiThreadUtil.runOnUiThread(FailureRunnable(this,e))
        }
    }
    override fun  adType():AdType{
        return AdType.ADMOB_NATIVE
    }
}
