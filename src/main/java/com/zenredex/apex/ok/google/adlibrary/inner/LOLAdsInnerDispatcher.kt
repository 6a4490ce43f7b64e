/*
 * Runs a waterfall of ad layers for one placement and, when asked to, puts the first ad that loads
 * into a container. load2Show resets the state from the placement's AdConfig and calls loadNext.
 * loadNext builds a loader for the layer at mCurPriorIndex, advances the index and passes the
 * dispatcher in as the callback. The loader answers through the BaseAdCallback overrides: onAdFail
 * moves on to the next layer, onAdLoaded attaches the ad view, and the click and show callbacks
 * relay to the listeners and apply the placement's after-click and limit rules. When the index
 * runs past the list, onAllFail reports one final error.
 */
package com.zenredex.apex.ok.google.adlibrary.inner

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdCallback
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdLoader
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdLoadListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdShowListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import com.zenredex.apex.ok.google.adlibrary.config.AdConfig
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigConstant
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig.onAdShow
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig.overLimit
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerLoadAdapter
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerShowAdapter
import com.zenredex.apex.ok.google.adlibrary.manager.LoLAdsManager
import com.zenredex.apex.ok.google.adlibrary.utils.UiThreadUtil
import com.zenredex.apex.ok.google.adlibrary.utils.log4Ad
import com.zenredex.apex.ok.google.adlibrary.utils.showCoveringView
import com.privomex.master.ae.safe.best.free.vpn.R
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The dispatcher is the callback handed to every loader it creates, so every load, click, show and
 * close event of the chain comes back through its overrides.
 */
class LOLAdsInnerDispatcher(
    context: Context,
    val mInnerLoadAdapter: AdInnerLoadAdapter,
) :
    BaseAdCallback {

    /**
     * Held weakly so the dispatcher does not keep the context alive; once it has been collected,
     * loadNext ends the chain with onAllFail.
     */
    val context: WeakReference<Context>
    /**
     * Placement key used to fetch the AdConfig, for the limit checks and for logs; it must be set
     * before load2Show, which reads it.
     */
    var mPlace = "native_result"
    /**
     * Copy of the config's priority list; only its size is read, to bound the index, while the
     * layers themselves come from mConfig.getLayer.
     */
    val mPriorList =
        ArrayList<Any>()
    /**
     * Index of the next layer to try; loadNext advances it before starting a load, so during a
     * load it points one past the layer that is loading.
     */
    val mCurPriorIndex = AtomicInteger(0)
    var mConfig: AdConfig? = null
    var mInnerShowAdapter: AdInnerShowAdapter? = null
    /**
     * Only load2Show sets this; while it is false, onAdLoaded reports the load to mLoadListener
     * but attaches nothing.
     */
    var isLoad2Show = false
    /**
     * Loader of the layer most recently started; onAdClicked and onAdFail read its adType.
     */
    var curAdLoader: BaseAdLoader? = null
    /**
     * Both listeners are optional, and every call on them is null-safe.
     */
    var mLoadListener: AdLoadListener? = null
    var mShowListener: AdShowListener? = null

    init {
        this.context = WeakReference(context)
    }

    /**
     * Loads the placement's layers in order and places the first ad that loads into the adapter's
     * container.
     */
    fun load2Show(showAdapter: AdInnerShowAdapter) {
        mInnerShowAdapter = showAdapter
        isLoad2Show = true
        mConfig = AdConfigConstant.getConfig(mPlace)
        // Refilling the list and resetting the index to 0 makes each call restart from the first
        // layer of the current config.
        mPriorList.clear()
        mPriorList.addAll(mConfig!!.priorList)
        mCurPriorIndex.set(0)
        loadNext()
    }

    fun loadNext() {
        if (AdDebugConfig.ENABLE_LOG) {
            Log.d("LOLAds-inner", "$mPlace load load next...")
        }
        // Stops the chain when there is nothing left to try: an empty list, an index at or past
        // the end, a missing config or a collected context all lead to onAllFail. Example with
        // three layers: after layer 2 fails the index is 3, 3 >= 3, so onAllFail runs.
        if (!(mPriorList.isEmpty() || mCurPriorIndex.get() >= mPriorList.size || mConfig == null || context.get() == null)) {
            val layer = mConfig?.getLayer(mCurPriorIndex.get())
            if (layer != null) {
                // The index is advanced before the load, so both the skip paths and onAdFail's
                // later loadNext move on to the following layer; each recursive call in this
                // method uses up one index, so the recursion ends within the list size.
                mCurPriorIndex.getAndIncrement()
                val adType = layer.adType

                // Layers whose type has reached its show limit for this placement are skipped
                // without loading; the counts are fed by AdLimitConfig.onAdShow in onAdShow.
                if (overLimit(mPlace, adType)) {
                    if (AdDebugConfig.ENABLE_LOG) {
                        log4Ad(mPlace, adType, "load", "id = ${layer.adId} is overLimit")
                    }
                    loadNext()
                    return
                }
                val adId = layer.adId
                when (adType) {
                    // AdMob banners always use the LARGE_BANNER size.
                    AdType.ADMOB_BANNER -> curAdLoader = AdmobBannerAdLoader(
                        context.get()!!, mPlace, adId,
                        AdSize.LARGE_BANNER
                    )
                    AdType.ADMOB_NATIVE -> curAdLoader = AdmobNativeAdLoader(
                        context.get()!!, mPlace,
                        adId
                    )
                    AdType.MAX_BANNER -> {
                        // The MAX banner height is read in pixels from a dimension resource and
                        // becomes the view's layout height in MaxBannerAdLoader.
                        curAdLoader = MaxBannerAdLoader(
                            context.get()!!,
                            mPlace,
                            adId,
                            LoLAdsManager.instance!!.context.resources.getDimensionPixelSize(R.dimen.max_banner_height_90)
                        )
                    }
                    // Only the MAX native loader receives mInnerLoadAdapter; for AdMob native the
                    // adapter's layout is inflated here, in onAdLoaded.
                    AdType.MAX_NATIVE -> curAdLoader =
                        MaxNativeAdLoader(context.get()!!, mPlace, adId, this.mInnerLoadAdapter)
                    else -> {
                        // Unsupported types are skipped the same way as over-limit ones; the index
                        // has already been advanced.
                        loadNext()
                        return
                    }
                }

                if (AdDebugConfig.ENABLE_LOG) {
                    log4Ad(mPlace, adType, "load", "loadNext: id = $adId")
                }
                // Passing this routes the loader's results and ad events back into the overrides
                // below.
                curAdLoader?.load(this)

            } else {
                // A null layer at this index is skipped by stepping past it.
                mCurPriorIndex.getAndIncrement()
                loadNext()
                return
            }

        } else {
            if (AdDebugConfig.ENABLE_LOG) {
                Log.d(
                    "LOLAds-inner",
                    "$mPlace load all inner load failed"
                )
            }
            onAllFail()
        }

    }

    /**
     * Relays the click, then applies the after-click rule configured for the clicked ad's type:
     * NEXT loads another layer into the same container, COVER lays a covering view over the
     * container, and other values only log.
     */
    override fun onAdClicked() {
        if (mShowListener != null) {
            mShowListener?.onAdClicked()
        }
        curAdLoader?.apply {
            val adType = adType()
            if (mConfig != null) {
                val afterClick = mConfig!!.getAfterClick(adType)
                if (afterClick == AdConfig.AfterClick.NEXT) {
                    // Wraps back to the first layer when the chain is exhausted, so a click never
                    // ends in onAllFail here. Example with two layers: the ad from index 1 was
                    // clicked, the index is 2, it is reset to 0 and layer 0 is loaded.
                    if (mCurPriorIndex.get() >= mPriorList.size) {
                        mCurPriorIndex.set(0)
                    }
                    loadNext()
                } else if (afterClick == AdConfig.AfterClick.COVER) {
                    // Qualified because inside apply a bare context resolves to the loader's own
                    // context field rather than the dispatcher's.
                    val dispatcherContext = this@LOLAdsInnerDispatcher.context
                    if (dispatcherContext.get() != null && mConfig != null && mInnerShowAdapter != null) {
                        // cover the ad container for one hour
                        showCoveringView(
                            dispatcherContext.get()!!,
                            mInnerShowAdapter!!.getAdContainer(),
                            3600000L
                        )
                    }
                }
                log4Ad(mPlace, adType, "show", "afterClick: $afterClick")
            }
        }
    }

    /**
     * Each failed layer is reported to mLoadListener before the next is tried, so the listener may
     * get several onAdLoadFailed calls, followed by the one from onAllFail if no layer succeeds.
     */
    override fun onAdFail(e: LolLoadError) {
        curAdLoader?.apply {
            if (AdDebugConfig.ENABLE_LOG) {
                log4Ad(mPlace, adType(), "load", "is load failed")
            }
            mLoadListener?.onAdLoadFailed(e)
        }
        loadNext()
    }

    /**
     * Reports the load, then, in load2Show mode, replaces whatever the container holds with the
     * new ad, using attach steps chosen by its type.
     */
    override fun onAdLoaded(wrapper: AdWrapper) {
        if (AdDebugConfig.ENABLE_LOG) {
            log4Ad(mPlace, wrapper.adType, "load", "is loaded")
        }
        mLoadListener?.onAdLoaded()
        if (isLoad2Show) {
            if (mInnerShowAdapter == null) {
                if (AdDebugConfig.ENABLE_LOG) {
                    Log.d("LOLAds-inner", "$mPlace show show failed no container")
                }
            } else {
                val adType = wrapper.adType
                when (adType) {
                    AdType.ADMOB_BANNER -> {
                        try {
                            // The container shows one ad at a time, so any earlier ad is cleared
                            // first.
                            mInnerShowAdapter!!.getAdContainer().removeAllViews()
                            val mAdView = wrapper.ad as AdView
                            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                Gravity.CENTER
                            )
                            // A View can have only one parent, so it is detached from any previous
                            // container; otherwise addView would throw IllegalStateException.
                            if (mAdView.parent != null && mAdView.parent is ViewGroup) {
                                val remove =
                                    mAdView.parent as ViewGroup
                                remove.removeView(mAdView)
                            }
                            mInnerShowAdapter!!.getAdContainer().addView(mAdView, params)
                            mInnerShowAdapter!!.getAdContainer().requestLayout()
                        } catch (e: Throwable) {
                            // With logging on, the error is printed and rethrown; with logging
                            // off, it is swallowed and the container stays empty.
                            if (AdDebugConfig.ENABLE_LOG) {
                                adType.log4Ad(
                                    "show",
                                    e.localizedMessage
                                )
                                e.printStackTrace()
                                throw e
                            }
                        }
                    }
                    // Same steps as the AdMob banner, except that errors are only logged, never
                    // rethrown.
                    AdType.MAX_BANNER -> {
                        try {
                            mInnerShowAdapter!!.getAdContainer().removeAllViews()
                            val mAdView = wrapper.ad as MaxAdView
                            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                Gravity.CENTER
                            )
                            if (mAdView.parent != null && mAdView.parent is ViewGroup) {
                                val remove =
                                    mAdView.parent as ViewGroup
                                remove.removeView(mAdView)
                            }
                            mInnerShowAdapter!!.getAdContainer().addView(mAdView, params)
                            mInnerShowAdapter!!.getAdContainer().requestLayout()
                        } catch (e: Throwable) {
                            if (AdDebugConfig.ENABLE_LOG) {
                                adType.log4Ad(
                                    "show",
                                    e.localizedMessage
                                )
                            }
                        }
                    }
                    // Skipped entirely when the context is gone or there is no config.
                    AdType.ADMOB_NATIVE -> if (context.get() != null && mConfig != null) {
                        val context = context.get()
                        val loadAdapter = mInnerLoadAdapter
                        // Per-asset clickability for this ad type, applied once the ad is bound.
                        val zoneItem = mConfig!!.getClickableZone(adType.rawValue)
                        try {
                            mInnerShowAdapter!!.getAdContainer().removeAllViews()
                            // With attachToRoot true, inflate returns the container itself, so the
                            // loop below searches the container's direct children for the
                            // NativeAdView from the inflated layout.
                            val parent: ViewGroup = LayoutInflater.from(context)
                                .inflate(loadAdapter.getAdmobLayoutResId(), mInnerShowAdapter!!.getAdContainer(), true) as ViewGroup
                            val curAdView: NativeAdView
                            var found: NativeAdView? = null
                            for (i in 0 until parent.childCount) {
                                if (parent.getChildAt(i) is NativeAdView) {
                                    found = parent.getChildAt(i) as NativeAdView
                                    break
                                }
                            }
                            if (found != null) {
                                curAdView = found
                            } else {
                                // If no direct child is a NativeAdView, the method returns without
                                // showing anything and without trying another layer.
                                return
                            }
                            val nativeAd = wrapper.ad as NativeAd
                            val mTitle = curAdView.findViewById<TextView>(R.id.tv_event_title)
                            val mContent =
                                curAdView.findViewById<TextView>(R.id.tv_event_content)
                            val mIcon = curAdView.findViewById<ImageView>(R.id.im_event_icon)
                            val mMediaView = curAdView.findViewById<MediaView>(R.id.mv_event_con)
                            // The asset views are registered on the NativeAdView before
                            // setNativeAd, so the ad is bound together with them.
                            curAdView.mediaView = mMediaView
                            mMediaView!!.setOnHierarchyChangeListener(ImageFitHierarchyListener())
                            curAdView.iconView = mIcon
                            curAdView.headlineView = mTitle
                            curAdView.bodyView = mContent
                            curAdView.mediaView = mMediaView
                            curAdView.callToActionView =
                                curAdView.findViewById(R.id.tv_event_bt)
                            mTitle.text = nativeAd.headline
                            mContent.text = nativeAd.body
                            // The icon is optional; without one, the image view keeps whatever the
                            // layout gave it.
                            if (nativeAd.icon != null) {
                                mIcon.setImageDrawable(nativeAd.icon!!.drawable)
                            }
                            curAdView.findViewById<TextView>(R.id.tv_event_bt).text =
                                nativeAd.callToAction
                            curAdView.setNativeAd(nativeAd)
                            // Clickability per asset comes from the placement's clickable-zone
                            // config and is set after binding.
                            curAdView.iconView?.isClickable = zoneItem.iconClickable
                            curAdView.headlineView?.isClickable = zoneItem.titleClickable
                            curAdView.bodyView?.isClickable = zoneItem.contentClickable
                            curAdView.mediaView?.isClickable = zoneItem.mediaClickable
                            curAdView.callToActionView?.isClickable = zoneItem.buttonClickable
                        } catch (e: Throwable) {
                            if (AdDebugConfig.ENABLE_LOG) {
                                adType.log4Ad(
                                    "show",
                                    e.localizedMessage
                                )
                                // Rethrown only when logging is on, as in the AdMob banner branch.
                                throw e
                            }
                        }

                    }
                    AdType.MAX_NATIVE -> {
                        if (context.get() != null && mConfig != null) {
                            val zoneItem = mConfig!!.getClickableZone(adType.rawValue)
                            try {
                                mInnerShowAdapter!!.getAdContainer().removeAllViews()
                                // The MAX native ad arrives as a ready view, so it is detached
                                // from any previous parent and added without layout params.
                                val maxNativeAdView: MaxNativeAdView =
                                    wrapper.ad as MaxNativeAdView
                                if (maxNativeAdView.parent != null && maxNativeAdView.parent is ViewGroup) {
                                    val remove =
                                        maxNativeAdView.parent as ViewGroup
                                    remove.removeView(maxNativeAdView)
                                }
                                mInnerShowAdapter!!.getAdContainer().addView(maxNativeAdView)
                                maxNativeAdView.iconImageView.isClickable =
                                    zoneItem.iconClickable
                                maxNativeAdView.titleTextView.isClickable =
                                    zoneItem.titleClickable
                                maxNativeAdView.bodyTextView.isClickable =
                                    zoneItem.contentClickable
                                maxNativeAdView.mediaContentViewGroup.isClickable =
                                    zoneItem.mediaClickable
                                maxNativeAdView.callToActionButton.isClickable =
                                    zoneItem.buttonClickable
                                // This one-argument call resolves to the dispatcher's own onAdShow
                                // override, so a MAX native ad counts as shown as soon as it is
                                // attached; the other branches here make no such call.
                                onAdShow(adType)
                            } catch (e: Throwable) {
                                if (AdDebugConfig.ENABLE_LOG) {
                                    adType.log4Ad(
                                        "show", e.localizedMessage
                                    )
                                }
                            }
                        }
                    }
                    else -> if (AdDebugConfig.ENABLE_LOG) {
                        // Reached for types that have no attach code here.
                        log4Ad(
                            mPlace,
                            adType,
                            "show",
                            "current place has no ads of specified type"
                        )
                    }
                }
            }

        }
    }

    /**
     * Relays the show and counts it toward the placement's limit through the two-argument
     * AdLimitConfig.onAdShow. It then posts AdShowRunnable to the UI thread, but only while the
     * context and config are still present.
     */
    override fun onAdShow(type: AdType) {
        if (mShowListener != null) {
            mShowListener?.onAdShown()
        }
        onAdShow(mPlace, type)
        if (context.get() != null && mConfig != null) {
            UiThreadUtil.runOnUiThread(
                AdShowRunnable(
                    this,
                    type
                )
            )
        }
    }

    /**
     * Only relays to mShowListener; a close does not load another layer.
     */
    override fun onAdClosed() {
        if (mShowListener != null) {
            mShowListener?.onAdClosed()
        }
    }

    /**
     * Builds the final error with a fixed message and code 2 and hands it to mLoadListener; the
     * index stays at the end, so load2Show is needed to restart from the first layer.
     */
    fun onAllFail() {
        val fail =
            "--------------------------------------\n| # 广告加载错误\n" + "| msg: inner all failed" +
                    "--------------------------------------"
        val lolLoadError = LolLoadError(fail, 2)
        if (mLoadListener != null) {
            mLoadListener?.onAdLoadFailed(lolLoadError)
        }
    }
}
