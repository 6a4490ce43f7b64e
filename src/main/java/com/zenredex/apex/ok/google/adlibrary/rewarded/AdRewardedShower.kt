/*
 * Shows one rewarded ad for a fixed placement and relays that ad's events to an AdShowListener.
 * showAd fetches the cache that RewardedAdCacheManager picks, checks it, removes it from the
 * manager's map for its network and passes it to show. show casts the stored ad to the AdMob or
 * AppLovin MAX type according to adType and attaches a callback. The two private callback classes
 * read mPlace and mShowListener from the shower they hold, so changing either field before an
 * event fires changes how that event is logged and which listener receives it.
 */
package com.zenredex.apex.ok.google.adlibrary.rewarded

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdShowListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigConstant
import com.zenredex.apex.ok.google.adlibrary.utils.log4Ad
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig

/**
 * activity is used only on the AdMob path, which needs it to present the ad; the MAX ad is shown
 * without it.
 */
class AdRewardedShower(
    var activity: Activity,
    var mShowListener: AdShowListener?
) {
    /**
     * mPlace names the cached ad to show and the log lines; the config is read for the same fixed
     * placement in init.
     */
    var mPlace: String = "reward_add_hour2"
    lateinit var mConfig: AdConfig

    /**
     * init runs after mPlace's initializer because it comes later in the class body, so the log
     * line already sees the placement; mConfig is set here before any method can run.
     */
    init {
        mConfig = AdConfigConstant.getConfig("reward_add_hour2")
        if (AdDebugConfig.ENABLE_LOG) {
            Log.d("LOLAds-rewarded", "$mPlace show adConfig: $mConfig")
        }
    }

    /**
     * Shows the placement's cached rewarded ad and takes it out of the cache, since it shows only
     * once. Without a valid cached ad the listener gets onAdShowFailed.
     */
    fun showAd() {
        val cache = RewardedAdCacheManager.INSTANCE.getAdCache(mPlace)
        // cache is null when no network in the placement's priority list has an entry; an expired
        // or not-ready ad is refused here but is left in its map.
        if (cache == null || !cache.isValid()) {
            mShowListener?.onAdShowFailed(LolShowError("$mPlace has no valid cached ad"))
            return
        }
        // The entry is removed before showing, so the same ad is never handed out twice, and a
        // show that then fails still loses the ad. isValid returns false for any other adType, so
        // in practice only these two branches run.
        when (cache.adType) {
            AdType.ADMOB_REWARD -> RewardedAdCacheManager.INSTANCE.mAdmobRewardedCacheDict.remove(mPlace)
            AdType.MAX_REWARDED -> RewardedAdCacheManager.INSTANCE.mMaxRewardedCacheDict.remove(mPlace)
            else -> {}
        }
        show(cache)
    }

    private fun show(cache: RewardedAdCache) {
        val adType = cache.adType
        if (adType == AdType.ADMOB_REWARD) {
            // The cast holds because setAdCache files ADMOB_REWARD caches in their own map; the
            // callback is set before show so the shown, failed and closed events are caught.
            val rewardedAd = cache.mAd as RewardedAd
            rewardedAd.fullScreenContentCallback = AdmobShowCallback(this, cache)
            rewardedAd.show(
                activity,
                OnUserEarnedRewardListener { rewardItem: RewardItem ->
                    if (AdDebugConfig.ENABLE_LOG) {
                        log4Ad(
                            mPlace,
                            cache.adType,
                            "show",
                            "rewardAmount: ${rewardItem.amount}; rewardType: ${rewardItem.type}"
                        )
                    }
                    // On AdMob the reward arrives through this listener rather than through
                    // AdmobShowCallback.
                    mShowListener?.onAdRewarded()
                }
            )
        } else if (adType == AdType.MAX_REWARDED) {
            val rewardedAd = cache.mAd as MaxRewardedAd
            // The listener is set before showAd so display events from this show reach the shower.
            rewardedAd.setListener(MaxShowCallback(this, cache))
            rewardedAd.showAd()
        }
    }

    private class MaxShowCallback(
        private val shower: AdRewardedShower,
        private val cache: RewardedAdCache
    ) :
        MaxRewardedAdListener {
        /**
         * Load events are ignored because this listener is attached only for showing.
         */
        override fun onAdLoaded(ad: MaxAd?) {}

        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {}

        override fun onAdDisplayed(ad: MaxAd?) {
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(shower.mPlace, cache.adType, "show", "is shown")
            }
            shower.mShowListener?.onAdShown()
        }

        override fun onAdHidden(ad: MaxAd?) {
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(shower.mPlace, cache.adType, "show", "is closed")
            }
            shower.mShowListener?.onAdClosed()
        }

        override fun onAdClicked(ad: MaxAd?) {
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(shower.mPlace, cache.adType, "show", "is clicked")
            }
            shower.mShowListener?.onAdClicked()
        }

        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(shower.mPlace, cache.adType, "show", "show failed")
            }
            // The MAX error is not forwarded, and null is passed instead; the AdMob path calls the
            // no-argument form.
            shower.mShowListener?.onAdShowFailed(null)
        }

        /**
         * Video start and completion are only logged, not relayed to the listener.
         */
        override fun onRewardedVideoStarted(ad: MaxAd?) {
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(shower.mPlace, cache.adType, "show", "onRewardedVideoStarted")
            }
        }

        override fun onRewardedVideoCompleted(ad: MaxAd?) {
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(shower.mPlace, cache.adType, "show", "onRewardedVideoCompleted")
            }
        }

        override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
            // When reward is null the log line drops the amount and label, but onAdRewarded still
            // fires.
            val desc =
                if (reward == null) "onUserRewarded"
                else "onUserRewarded rewardAmount: ${reward.amount}; rewardLabel: ${reward.label}"
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(shower.mPlace, cache.adType, "show", desc)
            }
            shower.mShowListener?.onAdRewarded()
        }
    }

    private class AdmobShowCallback(
        private val shower: AdRewardedShower,
        private val cache: RewardedAdCache
    ) :
        FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(shower.mPlace, cache.adType, "show", "is closed")
            }
            shower.mShowListener?.onAdClosed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(shower.mPlace, cache.adType, "show", "show failed")
            }
            shower.mShowListener?.onAdShowFailed()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(shower.mPlace, cache.adType, "show", "is shown")
            }
            shower.mShowListener?.onAdShown()
        }

        /**
         * Impressions are logged only; the listener has no matching event here.
         */
        override fun onAdImpression() {
            super.onAdImpression()
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(shower.mPlace, cache.adType, "show", "is impression")
            }
        }

        override fun onAdClicked() {
            // Called when a click is recorded for an ad.
            super.onAdClicked()
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(shower.mPlace, cache.adType, "show", "is clicked")
            }
            shower.mShowListener?.onAdClicked()
        }
    }
}
