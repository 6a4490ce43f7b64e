/*
 * Handles the MAX interstitial events of one show started by AdInstShower.showAd, following the
 * same flow as AdmobInstCallback. On display it stamps the interval time when enabled. It then
 * draws against per-type config for a delayed close and for a click cover over the ad activity,
 * and records the show with AdLimitConfig. A click may close the ad at once under the CLOSE
 * after-click rule. isHidden stops a pending delayed close once MAX reports the ad hidden.
 */
package com.zenredex.apex.ok.google.adlibrary.inst

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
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

class MaxInstListener(private val shower: AdInstShower, private val adCache: InstAdCache) :
    MaxAdListener {
    /** Set once the ad is hidden, so a pending auto-close does nothing after it. */
    private var isHidden = false

    override fun onAdClicked(ad: MaxAd) {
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

        // When the rule is CLOSE, the listener gets onAfterClickClosed and
        // AdActivityManager.doClose runs during the click callback itself.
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

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError?) {
        // The error may be null and is passed to LolShowError.build as it is, tagged MAX_INST.
        // Nothing is logged on this path.
        val showError = LolShowError.build(shower.mPlace, AdType.MAX_INST, error)

        if (shower.showListener != null) {
            shower.showListener.onAdShowFailed(showError)
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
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
            // Shared across placements, so this overwrites any time stamped by another
            // interstitial show.
            AdLimitConfig.lastInstShowTimeMillis = System.currentTimeMillis()
        }

        // 广告展示回调
        if (shower.showListener != null) {
            shower.showListener.onAdShown()
        }
        UiThreadUtil.runOnUiThread {
            // The draw works as a percentage against rate. For example, rate 25 passes for draws 0
            // to 24 out of 0..99, so the close is scheduled on about a quarter of shows.
            val closeConfig = shower.closeConfigs[adCache.adType.rawValue]
            if (closeConfig != null && Random().nextInt(100) < closeConfig.rate) {
                // Used as milliseconds by postDelayed. A value of 0 or less schedules nothing even
                // when the draw passed.
                val delay = closeConfig.delay
                if (AdDebugConfig.ENABLE_LOG) {
                    log4Ad(
                        shower.mPlace, adCache.adType, "show",
                        "autoCloseTime->$delay"
                    )
                }
                //延迟关闭
                if (delay > 0) {
                    // The posted close does nothing once the ad is hidden.
                    UiThreadUtil.mMainHandler.postDelayed({
                        if (isHidden) return@postDelayed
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
            // Remains 0 unless a block rule exists for this type and its own separate random draw
            // passes. A positive value becomes the cover length.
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
                // The cover needs the currently tracked ad activity and an isAdActivity check.
                // Failures while adding it are caught and ignored.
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

        AdLimitConfig.onAdShow(shower.mPlace, adCache.adType)
    }

    override fun onAdHidden(ad: MaxAd) {
        if (AdDebugConfig.ENABLE_LOG) {
            log4Ad(
                shower.mPlace,
                adCache.adType,
                "show",
                "is closed"
            )
        }
        // Set before the listener runs, so a delayed close still queued on the main handler finds
        // it true and skips doClose.
        isHidden = true
        if (shower.showListener != null) {
            shower.showListener.onAdClosed()
        }
        AdActivityManager.getInstance().isAdClosed = true
    }

    /**
     * Loading is handled outside this class; the ad is already loaded when this listener is
     * attached, so the load callbacks do nothing.
     */
    override fun onAdLoaded(ad: MaxAd) {
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    }
}
