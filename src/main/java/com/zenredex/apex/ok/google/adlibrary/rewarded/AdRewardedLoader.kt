/*
 * Loads a rewarded ad for one fixed placement by walking an ordered list of ad layers, AppLovin
 * MAX or AdMob, one layer at a time until one loads. Each loadNext call moves a shared atomic
 * index forward, skips layers that are missing, over their limit or of an unsupported type, and
 * requests the current layer. A loaded ad is stored in RewardedAdCacheManager under the placement.
 * The listener gets onAdLoaded when a cached ad is still valid or the current request loads. It
 * gets onAdLoadFailed for each layer that fails, and once more when the list is empty or used up.
 * When mHandler is set, each request arms a timeout that moves on to the next layer, and callbacks
 * compare a captured index with the current one to tell whether they came back after that.
 */
package com.zenredex.apex.ok.google.adlibrary.rewarded

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdLoadListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigConstant
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig
import java.util.concurrent.atomic.AtomicInteger
import com.zenredex.apex.ok.google.adlibrary.utils.log4Ad

class AdRewardedLoader(var mContext: Activity, var mLoadListener: AdLoadListener?) {

    /**
     * Used as the Message what code for the per-request timeout; both load callbacks remove it,
     * and InitHandler handles it.
     */
    val MSG_TIMEOUT = 260
    //广告位
    var mPlace = "reward_add_hour2"
    //广告/策略配置
    lateinit var mConfig: AdConfig
    //有序广告类型列表
    var mPriorList: ArrayList<AdType> = arrayListOf()
    //当前广告类型列表下标
    var mCurPriorIndex = AtomicInteger(-1)
    /**
     * Posts and handles the timeout; while it is null, no timeout is armed, and each layer waits
     * for its own callback before the chain moves on.
     */
    var mHandler: InitHandler? = null
    lateinit var mRewardedAd: MaxRewardedAd

    /**
     * Reads the placement's config once, at construction. mPriorList drives the empty and
     * end-of-list checks, but each layer is fetched by index from mConfig.getLayer, so both must
     * describe the same order.
     */
    init {
        mConfig = AdConfigConstant.getConfig(mPlace)
        mPriorList = mConfig.priorList
        if (AdDebugConfig.ENABLE_LOG) {
            Log.d("LOLAds-rewarded", "$mPlace load adConfig: $mConfig")
        }
        if (AdDebugConfig.ENABLE_LOG) {
            val builder = StringBuilder()
            for (type in mPriorList){
                builder.append(type.rawValue).append(" ")
            }
            Log.d("LOLAds-rewarded", "$mPlace load priorList: $builder")
        }
    }

    /**
     * Moves the index forward first and only then decides what to do, so from the initial -1 the
     * first call tries index 0. With three layers, calls try 0, 1 and 2, and the fourth call sees
     * 3 >= 3 and reports load over. Skipped layers recurse, so one call can move the index several
     * steps.
     */
    fun loadNext() {
        //下标往前推进
        mCurPriorIndex.getAndIncrement()
        if (AdDebugConfig.ENABLE_LOG) {
            Log.d("LOLAds-rewarded", "$mPlace load load next index: ${mCurPriorIndex.get()}...")
        }
        //放置广告位，是否需要加载
        if (!needLoad()) {
            if (AdDebugConfig.ENABLE_LOG) {
                Log.d("LOLAds-rewarded", "$mPlace load current place has ad")
            }
            // A valid cached ad counts as success and no request is made, even though the index
            // has already moved forward.
            mLoadListener?.onAdLoaded()
            return
        }
        //异常情况：广告id列表为空
        if (mPriorList.isEmpty()) {
            if (AdDebugConfig.ENABLE_LOG) {
                Log.d("LOLAds-rewarded", "$mPlace load ad id list is null")
            }
            // The cache check runs before this one, so an empty list still reports success when a
            // valid ad is cached.
            mLoadListener?.onAdLoadFailed(
                LolLoadError(
                    "--------------------------------------\n"
                            + "| # 广告加载错误\n"
                            + "| msg: 广告加载id列表为空(ad id list is empty)"
                            + "--------------------------------------",
                    2
                )
            )
            return
        }
        //加载到最后一个广告，加载下一个时，直接回调失败
        if (mCurPriorIndex.get() >= mPriorList.size) {
            if (AdDebugConfig.ENABLE_LOG) {
                Log.d("LOLAds-rewarded", "$mPlace load all rewarded load over")
            }
            // Reached once every layer has been tried or skipped; by then the listener has already
            // received onAdLoadFailed for each layer whose request failed.
            mLoadListener?.onAdLoadFailed(
                LolLoadError(
                    "--------------------------------------\n"
                            + "| # 广告加载错误\n"
                            + "| msg: 广告加载达到最大值(load over)"
                            + "--------------------------------------",
                    2
                )
            )
            return
        }
        // The raw index is passed to getLayer. A null layer is skipped by recursing, which runs
        // the cache check and the bounds check again.
        val layer = mConfig.getLayer(mCurPriorIndex.get())
        //当前对应的广告配置为空，则尝试加载下一个广告
        if (layer == null) {
            if (AdDebugConfig.ENABLE_LOG) {
                val msg =
                    "mPriorList.size: ${mPriorList.size}\nmCurPriorIndex: ${mCurPriorIndex.get()}\nneedLoad: ${needLoad()}"
                Log.d("LOLAds-rewarded", "$mPlace load $msg")
            }
            loadNext()
            return
        }
        val adType = layer.adType
        //当前广告位已经到达最大值，则跳过加载
        if (AdLimitConfig.overLimit(mPlace, adType)) {
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(mPlace, adType, "load", "id = ${layer.adId} is overLimit")
            }
            // An over-limit layer is skipped without a request, so no timeout is armed for it.
            loadNext()
            return
        }
        val adId = layer.adId
        // Captured for each request. If the shared index differs when a callback runs, the timeout
        // has already moved the chain on, and the late response must not drive it.
        val curIndex = mCurPriorIndex.get()
        when (adType) {
            AdType.MAX_REWARDED -> {
                // A MaxRewardedAd is fetched for each MAX layer. maxRewardedAd keeps the instance
                // this listener belongs to, so the cache gets that one even if a later layer
                // reassigns mRewardedAd.
                mRewardedAd = MaxRewardedAd.getInstance(adId, mContext)
                val maxRewardedAd = mRewardedAd
                mRewardedAd.setListener(object : MaxRewardedAdListener {
                    override fun onAdLoaded(ad: MaxAd) {
                        mHandler?.removeMessages(MSG_TIMEOUT)
                        val timeout = mCurPriorIndex.get() != curIndex
                        // The ad is cached before the timeout check. A late success therefore
                        // still makes needLoad return false while the cached entry stays valid,
                        // even though the listener is not told.
                        RewardedAdCacheManager.INSTANCE.setAdCache(
                            mPlace, RewardedAdCache(
                                AdType.MAX_REWARDED,
                                maxRewardedAd
                            )
                        )
                        if (AdDebugConfig.ENABLE_LOG) {
                            log4Ad(mPlace, AdType.MAX_REWARDED, "load", "is loaded")
                        }
                        if (timeout) {
                            if (AdDebugConfig.ENABLE_LOG) {
                                log4Ad(
                                    mPlace,
                                    AdType.MAX_REWARDED,
                                    "load",
                                    "index: $curIndex 的广告请求在超时后loaded返回，存入缓存，不调用mLoadCallback"
                                )
                            }
                        } else {
                            mLoadListener?.onAdLoaded()
                        }
                    }

                    // The display and reward callbacks are left empty because this listener only
                    // follows load results.
                    override fun onAdDisplayed(ad: MaxAd?) {
                    }

                    override fun onAdHidden(ad: MaxAd?) {
                    }

                    override fun onAdClicked(ad: MaxAd?) {
                    }

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
                        mHandler?.removeMessages(MSG_TIMEOUT)
                        val timeout = mCurPriorIndex.get() != curIndex
                        val errorMsg = if (error != null) {
                            "code:" + error.code + ";msg:" + error.message
                        } else {
                            "max rewarded load failed"
                        }
                        if (AdDebugConfig.ENABLE_LOG) {
                            log4Ad(mPlace, AdType.MAX_REWARDED, "load", "is load failed: $errorMsg")
                        }
                        val loadError = LolLoadError.build(mPlace, adUnitId, AdType.MAX_REWARDED, error)
                        // A failure is reported for every layer, before deciding whether to go on,
                        // so a listener can see several failures during one chain.
                        mLoadListener?.onAdLoadFailed(loadError)
                        // For a late failure the chain has already moved past this layer, so
                        // calling loadNext here would skip one more layer.
                        if (timeout) {
                            if (AdDebugConfig.ENABLE_LOG) {
                                log4Ad(
                                    mPlace,
                                    AdType.MAX_REWARDED,
                                    "load",
                                    "index: $curIndex 的广告请求在超时后failed返回"
                                )
                            }
                        } else {
                            loadNext()
                        }
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    }

                    override fun onRewardedVideoStarted(ad: MaxAd?) {
                    }

                    override fun onRewardedVideoCompleted(ad: MaxAd?) {
                    }

                    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
                    }
                })
                //load
                mRewardedAd.loadAd()
                //开启超时机制
                mHandler?.sendEmptyMessageDelayed(MSG_TIMEOUT, mConfig.timeoutMillis)
            }
            AdType.ADMOB_REWARD -> {
                // Same flow as the MAX branch, except that AdMob hands the ad to the callback
                // instead of through a kept instance.
                RewardedAd.load(
                    mContext,
                    adId,
                    AdRequest.Builder().build(),
                    object : RewardedAdLoadCallback() {
                        override fun onAdFailedToLoad(error: LoadAdError) {
                            mHandler?.removeMessages(MSG_TIMEOUT)
                            val timeout = mCurPriorIndex.get() != curIndex
                            if (AdDebugConfig.ENABLE_LOG) {
                                log4Ad(mPlace, AdType.ADMOB_REWARD, "load", "is load failed")
                            }
                            val loadError = LolLoadError.build(mPlace, adId, AdType.ADMOB_REWARD, error)
                            mLoadListener?.onAdLoadFailed(loadError)
                            if (timeout) {
                                if (AdDebugConfig.ENABLE_LOG) {
                                    log4Ad(
                                        mPlace,
                                        AdType.ADMOB_REWARD,
                                        "load",
                                        "index: $curIndex 的广告请求在超时后failed返回"
                                    )
                                }
                            } else {
                                loadNext()
                            }
                        }

                        override fun onAdLoaded(ad: RewardedAd) {
                            mHandler?.removeMessages(MSG_TIMEOUT)
                            val timeout = mCurPriorIndex.get() != curIndex
                            // Cached with the same placement key as the MAX branch, so whichever
                            // layer loads last replaces the earlier entry.
                            RewardedAdCacheManager.INSTANCE.setAdCache(
                                mPlace,
                                RewardedAdCache(AdType.ADMOB_REWARD, ad)
                            )
                            // Only used to build the log message.
                            val adapterName = ad.responseInfo.mediationAdapterClassName
                            var loadMsg = if (adapterName != null) {
                                "is loaded; adapter name: $adapterName"
                            } else {
                                "is loaded"
                            }
                            if (AdDebugConfig.ENABLE_LOG) {
                                log4Ad(mPlace, AdType.ADMOB_REWARD, "load", loadMsg)
                            }
                            if (timeout) {
                                if (AdDebugConfig.ENABLE_LOG) {
                                    log4Ad(
                                        mPlace,
                                        AdType.ADMOB_REWARD,
                                        "load",
                                        "index: $curIndex 的广告请求在超时后loaded返回，存入缓存，不调用mLoadCallback"
                                    )
                                }
                            } else {
                                mLoadListener?.onAdLoaded()
                            }
                        }
                    })
                //开启超时机制
                mHandler?.sendEmptyMessageDelayed(MSG_TIMEOUT, mConfig.timeoutMillis)
            }
            else -> {
                // Any type other than these two is skipped without a request.
                loadNext()
            }
        }

    }

    /**
     * Cache first: returns true when nothing is cached for the placement or when the cached entry
     * reports it is no longer valid; otherwise loadNext stops at once.
     */
    fun needLoad(): Boolean {
        val adCache = RewardedAdCacheManager.INSTANCE.getAdCache(mPlace)
        if (adCache != null) {
            val isNeed = !adCache.isValid()
            if (AdDebugConfig.ENABLE_LOG) {
                Log.d("LOLAds-rewarded", "$mPlace load needLoad: $isNeed")
            }
            return isNeed
        }
        return true
    }

    /**
     * Runs on the looper it is given. A timeout fires only if neither load callback removed it
     * first; it then starts the next layer while the slow request keeps running.
     */
    inner class InitHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_TIMEOUT -> {
                    if (AdDebugConfig.ENABLE_LOG) {
                        Log.d("LOLAds-rewarded", "$mPlace load mCurPriorIndex: ${mCurPriorIndex.get()} 的广告请求超时")
                    }
                    // Clears any other pending timeout before loadNext arms the next layer's own
                    // timeout.
                    mHandler?.removeMessages(MSG_TIMEOUT)
                    loadNext()
                }
            }
        }
    }
}
