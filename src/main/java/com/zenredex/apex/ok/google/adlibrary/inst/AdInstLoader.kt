/*
 * Loads one full-screen ad for a single place by trying the configured AdMob and AppLovin MAX
 * interstitial and app-open layers in order, and stores every ad that loads in InstAdCacheManager
 * under the place key. start() creates a Handler whose MSG_PERIOD message begins a round and whose
 * MSG_TIMEOUT message abandons the current layer. loadNext() advances mCurPriorIndex and issues
 * one request, and each SDK callback either reports to mLoadListener or calls loadNext() again.
 * Each callback keeps the index it was issued for, so a reply that arrives after the walk has
 * moved on is cached but does not drive the walk. The listener may get onAdLoadFailed several
 * times in one round: once per failed layer and once more when the list runs out.
 */
package com.zenredex.apex.ok.google.adlibrary.inst

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdLoadListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigConstant
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig.overLimit
import com.zenredex.apex.ok.google.adlibrary.utils.log4Ad
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig.ENABLE_LOG
import java.util.concurrent.atomic.AtomicInteger

/**
 * Walks the place's priority list one layer at a time, stopping at the first fill or when the list
 * is exhausted, and restarts the walk every cycleInterval when that is above 0. All handler work
 * runs on the main looper.
 */
class AdInstLoader(private var mContext: Context, private var mPlace: String, private var mLoadListener: AdLoadListener?) {
    /**
     * Null until start() runs, and every message and timeout goes through it, so start() must be
     * called before any loading happens.
     */
    private var mHandler: Handler? = null
    private lateinit var mConfig: AdConfig
    /**
     * Taken from the config in init. Its size bounds the walk, while the layer actually requested
     * comes from mConfig.getLayer for the same index.
     */
    private var mPriorList = ArrayList<AdType>()
    /**
     * Index of the layer being requested now. The value -1 means no layer has been tried yet in
     * this round; loadNext increments before use, so the first request is index 0. Callbacks
     * compare their captured index with this value to tell a current reply from a late one.
     */
    private var mCurPriorIndex = AtomicInteger(-1)
    private val MSG_PERIOD = 0x103
    private val MSG_TIMEOUT = 0x104
    /**
     * Round counter read only by the log line. It starts at 1 and is bumped at the start of each
     * MSG_PERIOD round.
     */
    private val periodCount = AtomicInteger(1)
    /**
     * Set when a MAX interstitial layer is requested; the same object is what the cache receives
     * once it loads.
     */
    private var maxInstAd: MaxInterstitialAd? = null
    private var maxOpenAd: MaxAppOpenAd? = null
    /**
     * Records the walk as text: loadNext appends an arrow on every step, and each issued request
     * appends its index, type and id.
     */
    private val sbLoadLink = StringBuilder()

    init {
        // The config for this place supplies the priority list, the layers, timeoutMillis and
        // cycleInterval that the rest of the class reads.
        mConfig = AdConfigConstant.getConfig(mPlace)
        mPriorList = mConfig.priorList
        if (ENABLE_LOG) Log.d("LOLAds-inst", "$mPlace load adConfig: $mConfig")
        if (ENABLE_LOG) {
            val builder = StringBuilder()
            for (type in mPriorList) {
                builder.append(type.rawValue)
                builder.append(" ")
            }
            Log.d("LOLAds-inst", "$mPlace load priorList: $builder")
        }
    }

    /**
     * Starts the first round by posting MSG_PERIOD instead of calling loadNext directly, so
     * loading begins on the main looper together with the timeout and cycle messages.
     */
    fun start() {
        initHandler(Looper.getMainLooper())
        mHandler?.sendEmptyMessage(MSG_PERIOD)
    }

    /**
     * Both message kinds are handled on the given looper, which start() passes as the main looper,
     * so rounds and timeouts run one after another on that thread.
     */
    private fun initHandler(looper: Looper) {
        mHandler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)

                if (msg.what == MSG_PERIOD) {
                    ("第 ${periodCount.get()} 轮询请求, 时间间隔: ${mConfig.cycleInterval}").let {
                        if (ENABLE_LOG) Log.d("LOLAds-inst", "$mPlace load $it")
                    }
                    try {
                        maxInstAd = null
                        // Resetting to -1 makes loadNext start again at the top of the priority
                        // list in each round.
                        mCurPriorIndex.set(-1)
                        periodCount.getAndIncrement()
                        // Drops a timeout left over from the previous round, so it cannot skip a
                        // layer in this one.
                        mHandler?.removeMessages(MSG_TIMEOUT)
                        loadNext()
                    }catch (e:Exception){
                        if(ENABLE_LOG) {
                            Log.e("LOLAds-inst", "error: ${e.message ?: e.toString()}")
                            Log.d("LOLAds-inst", "error: ${e.message ?: e.toString()}")
                        }
                        e.printStackTrace()
                    }
                    // Rescheduled after the try block, so the cycle continues even if loadNext
                    // threw. removeMessages keeps exactly one MSG_PERIOD queued. A cycleInterval of
                    // 0 means one round only.
                    mHandler?.removeMessages(MSG_PERIOD)
                    if (mConfig.cycleInterval > 0) mHandler?.sendEmptyMessageDelayed(MSG_PERIOD, mConfig.cycleInterval)
                } else if(msg.what == MSG_TIMEOUT) {
                    ("mCurPriorIndex: ${mCurPriorIndex.get()} 的广告请求超时").let {
                        if (ENABLE_LOG) Log.d("LOLAds-inst", "$mPlace load $it")
                    }
                    // A timeout abandons the current layer without cancelling its request.
                    // loadNext moves the index on, so when that request answers later its captured
                    // index no longer matches and it does not advance the walk a second time.
                    mHandler?.removeMessages(MSG_TIMEOUT)
                    loadNext()
                }
            }
        }
    }

    /**
     * Advances one layer and then either ends the round or issues one asynchronous request. The
     * round continues only when a current callback, a timeout or a skipped layer calls this again.
     * Skipped layers recurse directly, so a run of them becomes nested calls that end at the first
     * issued request or at the end of the list.
     */
    private fun loadNext() {
        sbLoadLink.append(" -> ")
        mCurPriorIndex.getAndIncrement()

        ("load next index: ${mCurPriorIndex.get()}...").let {
            if (ENABLE_LOG) Log.d("LOLAds-inst", "$mPlace load $it")
        }
        // A valid cached ad for this place counts as success before anything else is checked, even
        // when the list is empty, so no request is made while the cache holds a usable ad.
        if (!needLoad()) {
            ("current place has ad").let {
                if (ENABLE_LOG) Log.d("LOLAds-inst", "$mPlace load $it")
            }
            mLoadListener?.onAdLoaded()
        } else if (mPriorList.isEmpty()) {
            ("ad id list is null").let {
                if (ENABLE_LOG) Log.d("LOLAds-inst", "$mPlace load $it")
            }
            // Reached only when there is no valid cache and the config gave no layers.
            mLoadListener?.onAdLoadFailed(LolLoadError("\u5e7f\u544a\u52a0\u8f7did\u5217\u8868\u4e3a\u7a7a(ad id list is empty)", 2))
        } else if (mCurPriorIndex.get() >= mPriorList.size) {
            ("all inst load over").let {
                if (ENABLE_LOG) Log.d("LOLAds-inst", "$mPlace load $it")
            }
            // Example: with three layers that all fail, the failure callbacks move the index
            // through 0, 1 and 2, and the fourth loadNext call sees 3 >= 3 and reports the end of
            // the list.
            mLoadListener?.onAdLoadFailed(LolLoadError("\u5e7f\u544a\u52a0\u8f7d\u8fbe\u5230\u6700\u5927\u503c(load over)", 2))
        } else {
            // 按顺序进行下一次广告请求
            val loadAdType = mPriorList[mCurPriorIndex.get()]
            // getLayer may return null for an index inside the list bounds. Such a slot is skipped
            // by moving straight to the next index.
            val layer = mConfig.getLayer(mCurPriorIndex.get())
            if (layer == null) {
                if (ENABLE_LOG) {
                    ("mPriorList.size: ${mPriorList.size}\nmCurPriorIndex: ${mCurPriorIndex.get()}\nneedLoad: ${needLoad()}").let {
                        Log.d("LOLAds-inst", "$mPlace load $it")
                    }
                }
                loadNext()
                return
            }else {
                val currentAdType = layer.adType
                // 检查广告请求限制
                if (overLimit(mPlace, currentAdType)) {
                    // When overLimit returns true, the layer is skipped with no request and no
                    // report to the listener.
                    if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "id = ${layer.adId}" + " is overLimit")
                    loadNext()
                    return
                }

                val currentAdId = layer.adId
                // Captured by every callback below. If it differs from mCurPriorIndex when the
                // callback runs, the reply is treated as late, because the index has moved since
                // this request was issued.
                val index = mCurPriorIndex.get()
                when (currentAdType) {
                    AdType.ADMOB_INST -> {
                        if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "load id = ${currentAdId}")
                        // The callback arrives asynchronously. The timeout posted right after this
                        // call is what moves the walk on if no reply comes in time.
                        InterstitialAd.load(
                            mContext, currentAdId, AdRequest.Builder().build(),
                            object : InterstitialAdLoadCallback() {
                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                    super.onAdFailedToLoad(loadAdError)
                                    mHandler?.removeMessages(MSG_TIMEOUT)
                                    val loadOutOfTime = index != mCurPriorIndex.get()
                                    if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "is load failed")
                                    val lolLoadError = LolLoadError.build(mPlace, currentAdId, currentAdType, loadAdError)
                                    // The listener hears about every failed layer, late ones
                                    // included, before the walk decides whether to continue.
                                    mLoadListener?.onAdLoadFailed(lolLoadError)
                                    if (loadOutOfTime) {
                                        if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "index: $index \u7684\u5e7f\u544a\u8bf7\u6c42\u5728\u8d85\u65f6\u540efailed\u8fd4\u56de")
                                        return
                                    }
                                    loadNext()
                                }

                                override fun onAdLoaded(iad: InterstitialAd) {
                                    super.onAdLoaded(iad)
                                    mHandler?.removeMessages(MSG_TIMEOUT)
                                    val loadOutOfTime = index != mCurPriorIndex.get()
                                    // Cached before the lateness check, so a late fill still
                                    // becomes available for this place; only the listener call is
                                    // withheld.
                                    InstAdCacheManager.getInstance()
                                        .setAdCache(mPlace, InstAdCache(currentAdType, iad))
                                    "is loaded".run {
                                        val adapterClassName = iad.responseInfo.mediationAdapterClassName
                                        if (adapterClassName != null) plus("; adapter name: $adapterClassName")
                                        else this
                                    }.let {
                                        if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", it)
                                    }
                                    if (loadOutOfTime) {
                                        if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "index: $index \u7684\u5e7f\u544a\u8bf7\u6c42\u5728\u8d85\u65f6\u540eloaded\u8fd4\u56de\uff0c\u5b58\u5165\u7f13\u5b58\uff0c\u4e0d\u8c03\u7528mLoadCallback")
                                        return
                                    }
                                    mLoadListener?.onAdLoaded()
                                }
                            })

                        sbLoadLink.append(" -> (${index}/${currentAdType.rawValue}: ${currentAdId})")
                        // Posted after the load call. If no callback clears it within
                        // timeoutMillis, the MSG_TIMEOUT branch moves to the next layer.
                        mHandler?.sendEmptyMessageDelayed(MSG_TIMEOUT, mConfig.timeoutMillis)
                    }
                    AdType.ADMOB_OPEN -> {
                        if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "id = ${currentAdId}")
                        val openLoadCb = object : AppOpenAd.AppOpenAdLoadCallback() {
                            override fun onAdLoaded(ad: AppOpenAd) {
                                mHandler?.removeMessages(MSG_TIMEOUT)
                                val loadOutOfTime = index != mCurPriorIndex.get()
                                InstAdCacheManager.getInstance()
                                    .setAdCache(mPlace, InstAdCache(currentAdType, ad))
                                "is loaded".run {
                                    val adapterClassName = ad.responseInfo.mediationAdapterClassName
                                    if (adapterClassName != null) plus("; adapter name: $adapterClassName")
                                    else this
                                }.let {
                                    if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", it)
                                }
                                if (loadOutOfTime) {
                                    if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "index: $index \u7684\u5e7f\u544a\u8bf7\u6c42\u5728\u8d85\u65f6\u540eloaded\u8fd4\u56de\uff0c\u5b58\u5165\u7f13\u5b58\uff0c\u4e0d\u8c03\u7528mLoadCallback")
                                    return
                                }
                                mLoadListener?.onAdLoaded()
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                mHandler?.removeMessages(MSG_TIMEOUT)
                                val loadOutOfTime = index != mCurPriorIndex.get()
                                if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "is load failed")
                                val lolLoadError = LolLoadError.build(mPlace, currentAdId, currentAdType, loadAdError)
                                mLoadListener?.onAdLoadFailed(lolLoadError)
                                if (loadOutOfTime) {
                                    if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "index: $index \u7684\u5e7f\u544a\u8bf7\u6c42\u5728\u8d85\u65f6\u540efailed\u8fd4\u56de")
                                    return
                                }
                                loadNext()
                            }

                        }
                        val adRequest = AdRequest.Builder().build()
                        // The app-open request is fixed to portrait orientation and uses the same
                        // current-or-late handling as the interstitial branch.
                        AppOpenAd.load(
                            mContext,
                            currentAdId,
                            adRequest,
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                            openLoadCb
                        )
                        sbLoadLink.append(" -> (${index}/${currentAdType.rawValue}: ${currentAdId})")
                        mHandler?.sendEmptyMessageDelayed(MSG_TIMEOUT, mConfig.timeoutMillis)
                    }
                    AdType.MAX_INST -> {
                        if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "id = ${currentAdId}")

                        // mContext is cast to Activity here, so a MAX interstitial layer requires
                        // the loader to have been built with an Activity; any other Context makes
                        // the cast throw.
                        maxInstAd = MaxInterstitialAd(currentAdId, mContext as Activity).apply {
                            setListener(object : MaxAdListener {
                                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                                    mHandler?.removeMessages(MSG_TIMEOUT)
                                    val loadOutOfTime = index != mCurPriorIndex.get()
                                    // A null MaxError still produces a readable message for the
                                    // log.
                                    val errorMsg = error?.let { "code:${it.code};msg:${it.message}" } ?: "max load failed"
                                    if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "is load failed: ${errorMsg}")
                                    // Built from the adUnitId the SDK reports, whereas the AdMob
                                    // branches use the captured currentAdId.
                                    val errorObject = LolLoadError.build(mPlace, adUnitId, currentAdType, error)
                                    mLoadListener?.onAdLoadFailed(errorObject)
                                    if (loadOutOfTime) {
                                        if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "index: $index \u7684\u5e7f\u544a\u8bf7\u6c42\u5728\u8d85\u65f6\u540efailed\u8fd4\u56de")
                                        return
                                    }
                                    loadNext()
                                }

                                override fun onAdLoaded(ad: MaxAd?) {
                                    mHandler?.removeMessages(MSG_TIMEOUT)
                                    val loadOutOfTime = index != mCurPriorIndex.get()
                                    // this@apply is the MaxInterstitialAd being built, so the
                                    // cache holds the loaded SDK object rather than the MaxAd info
                                    // passed to this callback.
                                    InstAdCacheManager.getInstance()
                                        .setAdCache(mPlace, InstAdCache(currentAdType, this@apply))
                                    if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "is loaded")
                                    if (loadOutOfTime) {
                                        if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "index: $index \u7684\u5e7f\u544a\u8bf7\u6c42\u5728\u8d85\u65f6\u540eloaded\u8fd4\u56de\uff0c\u5b58\u5165\u7f13\u5b58\uff0c\u4e0d\u8c03\u7528mLoadCallback")
                                        return
                                    }
                                    mLoadListener?.onAdLoaded()
                                }

                                // Display, hide and click events are not part of loading, so this
                                // listener ignores them.
                                override fun onAdDisplayed(ad: MaxAd?) {}

                                override fun onAdHidden(ad: MaxAd?) {}

                                override fun onAdClicked(ad: MaxAd?) {}

                                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {}

                            })
                            loadAd()
                        }

                        sbLoadLink.append(" -> (${index}/${currentAdType.rawValue}: ${currentAdId})")
                        mHandler?.sendEmptyMessageDelayed(MSG_TIMEOUT, mConfig.timeoutMillis)
                    }
                    AdType.MAX_OPEN -> {
                        if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "id = ${currentAdId}")

                        // MaxAppOpenAd takes the plain Context, unlike the interstitial above. Its
                        // callbacks follow the same rules: cache first, then report only when the
                        // reply is current.
                        maxOpenAd = MaxAppOpenAd(currentAdId, mContext).apply {
                            setListener(object : MaxAdListener {
                                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                                    mHandler?.removeMessages(MSG_TIMEOUT)
                                    val loadOutOfTime = index != mCurPriorIndex.get()
                                    val errorMsg = error?.let { "code:${it.code};msg:${it.message}" } ?: "max load failed"
                                    if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "is load failed: ${errorMsg}")
                                    val errorObject = LolLoadError.build(mPlace, adUnitId, currentAdType, error)
                                    mLoadListener?.onAdLoadFailed(errorObject)
                                    if (loadOutOfTime) {
                                        if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "index: $index \u7684\u5e7f\u544a\u8bf7\u6c42\u5728\u8d85\u65f6\u540efailed\u8fd4\u56de")
                                        return
                                    }
                                    loadNext()
                                }

                                override fun onAdLoaded(ad: MaxAd?) {
                                    mHandler?.removeMessages(MSG_TIMEOUT)
                                    val loadOutOfTime = index != mCurPriorIndex.get()
                                    InstAdCacheManager.getInstance()
                                        .setAdCache(mPlace, InstAdCache(currentAdType, this@apply))
                                    if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "is loaded")
                                    if (loadOutOfTime) {
                                        if (ENABLE_LOG) log4Ad(mPlace, currentAdType, "load", "index: $index \u7684\u5e7f\u544a\u8bf7\u6c42\u5728\u8d85\u65f6\u540eloaded\u8fd4\u56de\uff0c\u5b58\u5165\u7f13\u5b58\uff0c\u4e0d\u8c03\u7528mLoadCallback")
                                        return
                                    }
                                    mLoadListener?.onAdLoaded()
                                }

                                override fun onAdDisplayed(ad: MaxAd?) {}

                                override fun onAdHidden(ad: MaxAd?) {}

                                override fun onAdClicked(ad: MaxAd?) {}

                                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {}

                            })
                            loadAd()
                        }

                        sbLoadLink.append(" -> (${index}/${currentAdType.rawValue}: ${currentAdId})")
                        mHandler?.sendEmptyMessageDelayed(MSG_TIMEOUT, mConfig.timeoutMillis)
                    }
                    else -> {
                        // Any other AdType in the list is not a format this loader requests and is
                        // skipped like a missing layer.
                        loadNext()
                    }
                }
            }
        }
    }

    // 该广告位是否需要加载广告（没有有效缓存时需要）
    private fun needLoad(): Boolean {
        // A missing cache entry means a load is needed; otherwise the entry's own isValid decides.
        val adCache = InstAdCacheManager.getInstance().getAdCache(mPlace, false) ?: return true
        val needLoad = !adCache.isValid()
        ("needLoad: $needLoad").let {
            if (ENABLE_LOG) Log.d("LOLAds-inst", "$mPlace load $it")
        }
        return needLoad
    }

}
