package com.zenredex.apex.ok.google.adlibrary.utils

import android.app.Activity
import android.app.Application
import android.util.Log
import com.adcolony.sdk.AdColonyInterstitialActivity
import com.applovin.adview.AppLovinFullscreenActivity
import com.facebook.ads.AudienceNetworkActivity
import com.google.android.gms.ads.AdActivity
import com.mbridge.msdk.reward.player.MBRewardVideoActivity
import com.unity3d.services.ads.adunit.AdUnitActivity
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig

/**
 * Singleton reached through instance; the state below is shared by every ad shown and is reset by
 * AdActivityLifecycleCallbacks when the tracked activity is destroyed, or by doClose.
 */
class AdActivityManager private constructor() {
    /**
     * The ad activity last resumed, or null when none is tracked.
     */
    var mCurrentShowAd: Activity? = null
    var mApplicationContext: Application? = null
    var isAdClicked = false
    var isAdClosed = false
    var mListener: InstAdLeaveAndReturnListener? = null
    interface InstAdLeaveAndReturnListener {
        fun onLeaveAdGoOutside()
        fun onReturnAdFromOutside()
    }


    companion object {
        /**
         * True only for the full-screen ad activities of the listed SDKs. Two different classes
         * are both named AdActivity, so the Vungle one is written fully qualified.
         */
        fun isAdActivity(activity: Activity): Boolean {
            return activity is AdActivity
                    || activity is AudienceNetworkActivity
                    || activity is AppLovinFullscreenActivity
                    || activity is AdColonyInterstitialActivity
                    || activity is AdUnitActivity
                    || activity is com.vungle.warren.AdActivity
                    || activity is MBRewardVideoActivity
        }

        /**
         * Created once on first access. SYNCHRONIZED mode keeps concurrent first calls from
         * building two managers.
         */
        @get:JvmName("instance")
        val instance: AdActivityManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AdActivityManager()
        }

        /**
         * The same manager as instance; the getter above is renamed so this one can be the
         * getInstance() the callers use.
         */
        @JvmStatic
        fun getInstance(): AdActivityManager = instance
    }


    /**
     * Keeps the application and registers the callbacks that track its ad activities, once per
     * application.
     */
    fun setControl(application: Application?) {
        if (application == null || mApplicationContext === application) return
        mApplicationContext = application
        application.registerActivityLifecycleCallbacks(AdActivityLifecycleCallbacks(this))
    }

    /**
     * Finishes the tracked ad activity and stops tracking it, clearing the state that its destroy
     * would clear (it no longer matches once untracked). Does nothing when no ad is tracked.
     */
    fun doClose() {
        val currentShowAd = mCurrentShowAd
        if (currentShowAd != null) {
            if (AdDebugConfig.ENABLE_LOG) {
                Log.d("LOLAds-inst", "AdActivityManager: doClose->${currentShowAd.javaClass.canonicalName}")
            }
            currentShowAd.finish()
            mCurrentShowAd = null
            isAdClosed = false
            isAdClicked = false
            mListener = null
        }
    }



}
