/*
 * Handles the AdMob interstitial events of one show started by AdInstShower.showAd and passes each
 * one to the shower's optional AdShowListener. On display it stamps the last show time when the
 * interval is enabled. It may then schedule a delayed close and may lay a click cover over the ad
 * activity, each decided by a random draw against per-type config. After that it records the show
 * with AdLimitConfig. A click can close the ad at once when the placement's after-click rule is
 * CLOSE, and isDismissed ties a real dismissal to the pending delayed close.
 */
package com.zenredex.apex.ok.google.adlibrary.inst

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig
import com.zenredex.apex.ok.google.adlibrary.utils.AdActivityManager
import com.zenredex.apex.ok.google.adlibrary.utils.UiThreadUtil
import com.zenredex.apex.ok.google.adlibrary.utils.addInterstitialAdCoverInner
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig
import java.util.Random
import com.zenredex.apex.ok.google.adlibrary.utils.log4Ad

class AdmobInstCallback(private val shower: AdInstShower, private val adCache: InstAdCache) :
    FullScreenContentCallback() {
    /** Set once the ad is dismissed, so a pending auto-close does nothing after it. */
    private var isDismissed = false

    override fun onAdClicked() {
        super.onAdClicked()
        if (AdDebugConfig.ENABLE_LOG) {
            log4Ad(
                shower.mPlace,
                adCache.adType,
                "show",
                "is clicked"
            )
        }
        if (shower.showListener != null) {
            shower.showListener.onAdClicked()
        }

        // After-click rule for this ad type. On CLOSE the listener hears onAfterClickClosed right
        // after onAdClicked, and AdActivityManager.doClose is called without waiting for the user.
        val afterClick = shower.mConfig.getAfterClick(adCache.adType)
        if (afterClick == AdConfig.AfterClick.CLOSE) {
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(
                    shower.mPlace,
                    adCache.adType,
                    "show",
                    "onManuallyClosed"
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
        // Must be set before anything else can run on the main thread, so a delayed close still
        // queued there sees the ad as gone and returns.
        isDismissed = true
        if (shower.showListener != null) {
            shower.showListener.onAdClosed()
        }
        // Marks the close on the shared AdActivityManager as well, after the listener has heard
        // onAdClosed.
        AdActivityManager.getInstance().isAdClosed = true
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
        // Tagged ADMOB_INST directly. The entry was already removed from the cache in showAd, so a
        // failed show leaves nothing cached for this placement.
        val showError = LolShowError.build(shower.mPlace, AdType.ADMOB_INST, adError)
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

        // 记录最新一次展示的时间
        if (shower.mConfig.showIntervalEnable) {
            // A single shared value that does not depend on the placement, so any interstitial
            // shown with showIntervalEnable overwrites it.
            AdLimitConfig.lastInstShowTimeMillis = System.currentTimeMillis()
        }

        // 广告展示回调
        if (shower.showListener != null) {
            shower.showListener.onAdShown()
        }
        UiThreadUtil.runOnUiThread {
            // With no close rule for this ad type, no close is scheduled. nextInt(100) gives
            // 0..99, so rate acts as a percentage. For example, rate 30 passes only for draws 0 to
            // 29, about 30 percent of shows. Rate 0 never passes, and 100 or more always does.
            val closeConfig = shower.closeConfigs[adCache.adType.rawValue]
            if (closeConfig != null && Random().nextInt(100) < closeConfig.rate) {
                // The value goes straight to postDelayed, so it is in milliseconds. A passing draw
                // with a delay of 0 or less only logs and closes nothing.
                val delay = closeConfig.delay
                if (AdDebugConfig.ENABLE_LOG) {
                    log4Ad(
                        shower.mPlace, adCache.adType, "show",
                        "autoCloseTime->$delay"
                    )
                }
                //延迟关闭
                if (delay > 0) {
                    // The posted close does nothing if the user has already dismissed the ad.
                    UiThreadUtil.mMainHandler.postDelayed({
                        if (isDismissed) return@postDelayed
                        if (AdDebugConfig.ENABLE_LOG) {
                            log4Ad(
                                shower.mPlace,
                                adCache.adType,
                                "show",
                                "onDelayClosed"
                            )
                        }
                        if (shower.showListener != null) {
                            shower.showListener.onDelayClosed()
                        }
                        AdActivityManager.getInstance().doClose()
                    }, delay.toLong())
                }
            }
        }
        // 防快速点击
        UiThreadUtil.runOnUiThread {
            // Stays 0, which means no cover. It changes only when a block rule exists for this ad
            // type and its own draw passes in the same percentage way as the close rate.
            var blockQuickClickTime: Long = 0
            val blockCover =
                if (shower.blockConfigs.isNotEmpty()) shower.blockConfigs[adCache.adType.rawValue] else null
            if (blockCover != null && Random().nextInt(100) < blockCover.rate) {
                blockQuickClickTime = blockCover.delay.toLong()
            }
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(shower.mPlace, adCache.adType, "show", "blockQuickClickTime->$blockQuickClickTime")
            }
            if (blockQuickClickTime > 0) {
                // The cover goes only on the ad activity that AdActivityManager currently tracks,
                // and only if isAdActivity accepts it. Any exception while adding it is swallowed,
                // so the show goes on without a cover.
                val currentShowAd: Activity? = AdActivityManager.getInstance().mCurrentShowAd
                if (currentShowAd != null) {
                    try {
                        if (AdActivityManager.isAdActivity(currentShowAd)) {
                            addInterstitialAdCoverInner(
                                currentShowAd,
                                blockQuickClickTime
                            )
                        }
                    } catch (e: Throwable) {
                    }
                }
            }
        }

        // Reports this placement and ad type to AdLimitConfig on every display, whether or not a
        // close or cover was chosen.
        AdLimitConfig.onAdShow(shower.mPlace, adCache.adType)
    }
}
