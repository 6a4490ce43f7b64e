/*
 * Loads one AppLovin MAX native ad for a placement and reports the result through the BaseAdLoader
 * response methods. load stores the caller's callback, builds the SDK loader, and registers a
 * listener. That listener turns a load into responseLoaded, a failure into responseFail and a
 * click into a forwarded callback. When an inner adapter is present, the ad is rendered into a
 * view built from the adapter's layout and the fixed view ids below; without one, the SDK loads
 * with no view of ours. The listener is registered before loadAd is called, so every SDK callback
 * for this request goes through it.
 */
package com.zenredex.apex.ok.google.adlibrary.inner

import android.content.Context
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdCallback
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdLoader
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import com.zenredex.apex.ok.google.adlibrary.config.FlowCfg
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerLoadAdapter
import com.privomex.master.ae.safe.best.free.vpn.R
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig
import com.zenredex.apex.ok.google.adlibrary.utils.log4Ad

class MaxNativeAdLoader(
    context: Context, val pid: String, adid: String, var innerAdapter: AdInnerLoadAdapter?
) : BaseAdLoader(context, adid) {


    override fun adType(): AdType = AdType.MAX_NATIVE


    override fun load(baseAdCallback: BaseAdCallback) {
        // Kept in a field so the click callback, which comes later through the listener, can still
        // reach the caller.
        this.baseAdCallback = baseAdCallback

        // Fully qualified because this class shares the SDK loader's simple name; a new SDK loader
        // is created on each load call.
        val nativeAdLoader = com.applovin.mediation.nativeAds.MaxNativeAdLoader(adid, context.get())
        nativeAdLoader.setRevenueListener { _: MaxAd ->
        }
        nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                super.onNativeAdLoaded(nativeAdView, ad)
                // A null view is logged and reported as a failure, so the caller moves on.
                nativeAdView?.let {
                    if (AdDebugConfig.ENABLE_LOG) {
                        log4Ad(AdType.MAX_NATIVE, "load", "onAdLoaded")
                    }
                    // A non-null view is wrapped with MAX_NATIVE, the same type adType returns.
                    responseLoaded(AdWrapper(it, AdType.MAX_NATIVE))
                } ?: kotlin.run {
                    if (AdDebugConfig.ENABLE_LOG) {
                        log4Ad(AdType.MAX_NATIVE, "load", "onAdLoaded but ad is null")
                    }
                    responseFail(LolLoadError.build(pid, adid, AdType.MAX_NATIVE, null))
                }
            }

            // The SDK error may be null; it is passed as is into LolLoadError together with pid
            // and adid.
            override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError?) {
                super.onNativeAdLoadFailed(adUnitId, maxError)
                if (AdDebugConfig.ENABLE_LOG) {
                    maxError?.let {
                        log4Ad(AdType.MAX_NATIVE, "load", "onAdFailedToLoad: $it")
                    }
                }
                val e = LolLoadError.build(pid, adid, AdType.MAX_NATIVE, maxError)
                responseFail(e)
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                super.onNativeAdClicked(ad)
                if (AdDebugConfig.ENABLE_LOG) {
                    log4Ad(AdType.MAX_NATIVE, "show", "onAdClicked")
                }
                // The qualified this is needed because a plain this here would be the anonymous
                // listener object.
                this@MaxNativeAdLoader.baseAdCallback?.onAdClicked()
            }
        })

        var manualLoad = false
        if (FlowCfg.configs == null) {
            FlowCfg.loadLocal2Cache()
        }
        FlowCfg.configs?.let {
            if (it.has("mx_nive_lout_pe")) {
                manualLoad = it.getBoolean("mx_nive_lout_pe")
            }
        } ?: kotlin.run {
            if (AdDebugConfig.ENABLE_LOG) Log.d("LOLAds-config", "缓存中没有广告配置")
        }
        // loading into a custom native ad view is always enabled
        manualLoad = true
        if (AdDebugConfig.ENABLE_LOG) Log.d("LOLAds-config", "isManual: $manualLoad")
        innerAdapter?.let {
            // Binds the ad's assets to views in the adapter's layout: each asset goes into the
            // view with the given id, so these ids and getMaxLayoutResId must agree.
            val binder = MaxNativeAdViewBinder.Builder(it.getMaxLayoutResId())
                .setTitleTextViewId(R.id.tv_event_title)
                .setBodyTextViewId(R.id.tv_event_content)
                .setAdvertiserTextViewId(R.id.tv_advertiser)
                .setOptionsContentViewGroupId(R.id.ll_ad_options_view)
                .setIconImageViewId(R.id.im_event_icon)
                .setMediaContentViewGroupId(R.id.mv_event_con)
                .setCallToActionButtonId(R.id.tv_event_bt)
                .build()
            val nativeAdView: MaxNativeAdView? = MaxNativeAdView(binder, context.get())
            nativeAdView?.let { adView ->
                nativeAdLoader.loadAd(adView)
            } ?: nativeAdLoader.loadAd()
        } ?: nativeAdLoader.loadAd()
    }
}
