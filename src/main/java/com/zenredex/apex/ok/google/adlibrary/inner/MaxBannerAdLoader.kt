/*
 * Loads one AppLovin MAX banner and reports back through the BaseAdCallback given to load. load
 * creates a fresh MaxAdView, installs a listener that turns the SDK's events into callback calls,
 * sizes and colors the view, then starts the request. A successful load hands the view itself,
 * wrapped in an AdWrapper, to responseLoaded. A failure destroys the view and passes a
 * LolLoadError to responseFail.
 */
package com.zenredex.apex.ok.google.adlibrary.inner

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdCallback
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdLoader
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import com.zenredex.apex.ok.google.adlibrary.manager.LoLAdsManager
import com.zenredex.apex.ok.google.adlibrary.utils.UiThreadUtil
import com.zenredex.apex.ok.google.adlibrary.utils.log4Ad
import com.privomex.master.ae.safe.best.free.vpn.R
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig

/**
 * pid is the placement key, used here only to build load errors; adSize is the banner height in
 * pixels.
 */
class MaxBannerAdLoader(
    context: Context,
    val pid: String,
    adid: String,
    var adSize: Int
) : BaseAdLoader(
    context, adid
) {

    /**
     * Stored before the request, so the listener methods, which read baseAdCallback when each
     * event arrives, can reach it.
     */
    override fun load(baseAdCallback: BaseAdCallback) {
        this.baseAdCallback = baseAdCallback

        val adView = MaxAdView(
            adid,
            context.get()
        )
        // Only click, display and hide reach the callback, as onAdClicked, onAdShow and
        // onAdClosed; collapse, expand and display failure are only logged.
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdClicked(maxAd: MaxAd) {
                if (AdDebugConfig.ENABLE_LOG) {
                    adType().log4Ad("show", "onAdClicked")
                }
                this@MaxBannerAdLoader.baseAdCallback?.onAdClicked()
            }

            override fun onAdCollapsed(maxAd: MaxAd) {
                if (AdDebugConfig.ENABLE_LOG) {
                    adType().log4Ad("show", "onAdCollapsed")
                }
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                if (AdDebugConfig.ENABLE_LOG) {
                    adType().log4Ad("show", "onAdDisplayFailed")
                }
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                if (AdDebugConfig.ENABLE_LOG) {
                    adType().log4Ad("show", "onAdDisplayed")
                }
                this@MaxBannerAdLoader.baseAdCallback?.onAdShow(adType())
            }

            override fun onAdExpanded(maxAd: MaxAd) {
                if (AdDebugConfig.ENABLE_LOG) {
                    adType().log4Ad("show", "onAdExpanded")
                }
            }

            override fun onAdHidden(maxAd: MaxAd) {
                if (AdDebugConfig.ENABLE_LOG) {
                    adType().log4Ad("show", "onAdHidden")
                }
                this@MaxBannerAdLoader.baseAdCallback?.onAdClosed()
            }

            override fun onAdLoadFailed(adUnitId: String, maxError: MaxError?) {
                if (AdDebugConfig.ENABLE_LOG) {
                    if (maxError != null) adType().log4Ad(
                        "load",
                        "onAdFailedToLoad: $maxError"
                    )
                }
                // Destruction is posted to the UI thread; the failed view is not reused, since
                // every call to load builds a new one.
                UiThreadUtil.runOnUiThread {
                    adView.destroy()
                }
                // The error carries pid, the ad unit id and the type; maxError may be null here.
                val loadError = LolLoadError.build(
                    pid, adid,
                    adType(), maxError
                )
                responseFail(loadError)
            }

            override fun onAdLoaded(maxAd: MaxAd) {
                if (AdDebugConfig.ENABLE_LOG) {
                    adType().log4Ad("load", "onAdLoaded")
                }
                // The wrapper holds the MaxAdView itself, which the dispatcher casts back and
                // attaches to its container.
                val adWrapper = AdWrapper(adView, adType())
                responseLoaded(adWrapper)
            }
        })
        // Full width, with adSize pixels as the height.
        adView.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adSize)
        adView.setBackgroundColor(LoLAdsManager.instance!!.context.resources.getColor(R.color.color_FFF1F1FB))
        // Starts the request; the results arrive through the listener above.
        adView.loadAd()
    }

    /**
     * Fixed type used in logs, in the wrapper and by the dispatcher to choose how to attach the
     * view.
     */
    override fun adType(): AdType {
        return AdType.MAX_BANNER
    }
}
