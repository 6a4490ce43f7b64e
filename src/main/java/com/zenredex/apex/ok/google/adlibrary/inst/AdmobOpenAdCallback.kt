/*
 * Handles the AdMob app-open ad events of one show started by AdInstShower.showAd and forwards
 * them to the shower's optional AdShowListener. It has the same after-click CLOSE handling as the
 * interstitial callback. On display it only notifies the listener and records the show with
 * AdLimitConfig. It sets no interval time, schedules no delayed close and adds no click cover.
 */
package com.zenredex.apex.ok.google.adlibrary.inst

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig
import com.zenredex.apex.ok.google.adlibrary.utils.AdActivityManager
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig
import com.zenredex.apex.ok.google.adlibrary.utils.log4Ad

class AdmobOpenAdCallback(private val shower: AdInstShower, private val adCache: InstAdCache) :
    FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        if (AdDebugConfig.ENABLE_LOG) {
            log4Ad(
                shower.mPlace,
                adCache.adType, "show", "is clicked"
            )
        }
        if (shower.showListener != null) {
            shower.showListener.onAdClicked()
        }

        // When the placement's rule for this type is CLOSE, doClose is called right after the
        // click has been reported and onAfterClickClosed sent.
        val afterClick = shower.mConfig.getAfterClick(adCache.adType)
        if (afterClick == AdConfig.AfterClick.CLOSE) {
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(
                    shower.mPlace,
                    adCache.adType, "show", "onManuallyClosed"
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

    /**
     * Only the listener hears about the close; AdActivityManager.isAdClosed is not set on this
     * path.
     */
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        if (AdDebugConfig.ENABLE_LOG) {
            log4Ad(
                shower.mPlace,
                adCache.adType,
                "show",
                "is closed"
            )
        }
        if (shower.showListener != null) {
            shower.showListener.onAdClosed()
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        if (AdDebugConfig.ENABLE_LOG) {
            log4Ad(
                shower.mPlace,
                adCache.adType,
                "show",
                "show failed"
            )
        }

        // Tagged ADMOB_OPEN regardless of adCache.adType; the cache entry is already gone by now.
        val showError = LolShowError.build(shower.mPlace, AdType.ADMOB_OPEN, adError)

        if (shower.showListener != null) {
            shower.showListener.onAdShowFailed(showError)
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        if (AdDebugConfig.ENABLE_LOG) {
            log4Ad(
                shower.mPlace,
                adCache.adType,
                "show",
                "is impression"
            )
        }
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        if (AdDebugConfig.ENABLE_LOG) {
            log4Ad(
                shower.mPlace,
                adCache.adType,
                "show",
                "is shown"
            )
        }
        if (shower.showListener != null) {
            shower.showListener.onAdShown()
        }
        // Counted in AdLimitConfig after the listener has heard onAdShown.
        AdLimitConfig.onAdShow(shower.mPlace, adCache.adType)
    }
}
