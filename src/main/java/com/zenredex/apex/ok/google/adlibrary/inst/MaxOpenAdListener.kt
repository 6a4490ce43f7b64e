/*
 * Forwards the MAX app-open ad events of one show started by AdInstShower.showAd to the shower's
 * optional AdShowListener. Display, hide, click and failure are passed on. A click also applies
 * the placement's after-click CLOSE rule. Nothing here records shows with AdLimitConfig, stamps
 * the interval time, schedules a delayed close or adds a click cover.
 */
package com.zenredex.apex.ok.google.adlibrary.inst

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig
import com.zenredex.apex.ok.google.adlibrary.utils.AdActivityManager
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig
import com.zenredex.apex.ok.google.adlibrary.utils.log4Ad

class MaxOpenAdListener(private val shower: AdInstShower, private val adCache: InstAdCache) :
    MaxAdListener {
    /**
     * The ad is already loaded when this listener is set in showAd, so the load callbacks are left
     * empty.
     */
    override fun onAdLoaded(ad: MaxAd) {
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    }

    override fun onAdDisplayed(ad: MaxAd) {
        if (AdDebugConfig.ENABLE_LOG) {
            log4Ad(
                shower.mPlace, adCache.adType, "show", "is shown"
            )
        }
        if (shower.showListener != null) {
            shower.showListener.onAdShown()
        }
    }

    override fun onAdHidden(ad: MaxAd) {
        if (AdDebugConfig.ENABLE_LOG) {
            log4Ad(
                shower.mPlace, adCache.adType, "show", "is closed"
            )
        }
        // Only the listener is told; neither a local flag nor AdActivityManager.isAdClosed is set
        // here.
        if (shower.showListener != null) {
            shower.showListener.onAdClosed()
        }
    }

    override fun onAdClicked(ad: MaxAd) {
        if (AdDebugConfig.ENABLE_LOG) {
            log4Ad(
                shower.mPlace, adCache.adType, "show", "is clicked"
            )
        }
        if (shower.showListener != null) {
            shower.showListener.onAdClicked()
        }

        // With CLOSE, onAfterClickClosed follows onAdClicked and doClose is called at once. Any
        // other rule only logs the value.
        val afterClick = shower.mConfig.getAfterClick(adCache.adType)
        if (afterClick == AdConfig.AfterClick.CLOSE) {
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(
                    shower.mPlace,
                    adCache.adType,
                    "show",
                    "onAfterClickClosed"
                )
            }
            if (shower.showListener != null) {
                shower.showListener.onAfterClickClosed()
            }
            AdActivityManager.getInstance().doClose()
        }

        if (AdDebugConfig.ENABLE_LOG) {
            log4Ad(shower.mPlace, adCache.adType, "show", "afterClick: $afterClick")
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError?) {
        // The error may be null and is tagged MAX_OPEN. The cache entry for this placement was
        // already removed before showing.
        val showError = LolShowError.build(shower.mPlace, AdType.MAX_OPEN, error)

        if (shower.showListener != null) {
            shower.showListener.onAdShowFailed(showError)
        }
    }

}
