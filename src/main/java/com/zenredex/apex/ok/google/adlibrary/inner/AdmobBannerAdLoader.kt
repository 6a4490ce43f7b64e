/*
 * Loads an AdMob banner for the given unit and size and reports the result through the
 * BaseAdLoader response methods. load stores the callback, builds an AdView with a listener, then
 * sends a default request. On success the same AdView is wrapped as ADMOB_BANNER and passed to
 * responseLoaded. On failure, an error built from pid, adid and the SDK error goes to
 * responseFail. Opens and impressions are forwarded to the stored callback, and logging only
 * happens when AdDebugConfig.ENABLE_LOG is set.
 */
package com.zenredex.apex.ok.google.adlibrary.inner

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdCallback
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdLoader
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig
import com.zenredex.apex.ok.google.adlibrary.utils.log4Ad

class AdmobBannerAdLoader(context: Context, val pid:String, adid:String, var adSize: AdSize): BaseAdLoader(context,adid){

    override fun load(callback: BaseAdCallback){
        // Assigned before the view exists because every listener method below reads
        // baseAdCallback.
        baseAdCallback=callback
        // If context.get() returns null, the !! throws NullPointerException before any request is
        // sent.
        val admobView = AdView(context.get()!!).apply {
            setAdSize(this@AdmobBannerAdLoader.adSize)
            adUnitId = adid
            setLayerType(View.LAYER_TYPE_SOFTWARE,null)
            adListener = object : AdListener() {
                override fun onAdOpened() {
                    super.onAdOpened()
                    if(AdDebugConfig.ENABLE_LOG) log4Ad(AdType.ADMOB_BANNER,"show","onAdOpened")
                    // Clicks reach the callback through onAdOpened; the onAdClicked override below
                    // only logs.
                    baseAdCallback?.onAdClicked()
                }
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)

                    if(AdDebugConfig.ENABLE_LOG) log4Ad(AdType.ADMOB_BANNER,"load","onAdFailedToLoad")
                    val adE = LolLoadError.build(pid, adid,AdType.ADMOB_BANNER,loadAdError)
                    responseFail(adE)
                }
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    if(AdDebugConfig.ENABLE_LOG) log4Ad(AdType.ADMOB_BANNER,"load","onAdLoaded")
                    // this@apply is the configured AdView itself, so the wrapped view keeps firing
                    // this listener after it is handed on.
                    val adW= AdWrapper(this@apply,AdType.ADMOB_BANNER)
                    responseLoaded(adW)
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    if(AdDebugConfig.ENABLE_LOG) log4Ad(AdType.ADMOB_BANNER,"show","onAdClicked")
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    if(AdDebugConfig.ENABLE_LOG) log4Ad(AdType.ADMOB_BANNER,"show","onAdImpression")
                    // The impression, not onAdLoaded, is what tells the callback the banner was
                    // shown.
                    baseAdCallback?.onAdShow(AdType.ADMOB_BANNER)
                }
            }
        }
        val adRequest = AdRequest.Builder().build()
        admobView.loadAd(adRequest)
    }
    override fun adType():AdType{
        return  AdType.ADMOB_BANNER
    }
}
