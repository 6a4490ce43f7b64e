package com.zenredex.apex.ok.google.adlibrary

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.os.Message
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdLoadListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdShowListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig
import com.zenredex.apex.ok.google.adlibrary.inst.InstAdCacheManager
import com.zenredex.apex.ok.google.adlibrary.inst.LOLAdsInstDispatcher
import com.zenredex.apex.ok.google.adlibrary.manager.LoLAdsManager
import com.zenredex.apex.ok.google.adlibrary.rewarded.RewardedAdCacheManager
import com.zenredex.apex.ok.google.adlibrary.utils.AdActivityManager
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * One hour in milliseconds.
 */
const val HOUR = 3600_000L

/** Records what the ad library reports to a load or show listener, in order. */
class Rec : AdLoadListener, AdShowListener {
    /**
     * Holds one entry per callback, in the order the library made them.
     */
    val events = ArrayList<String>()
    override fun onAdLoaded() { events += "loaded" }
    override fun onAdLoadFailed(error: LolLoadError) { events += "failed" }
    override fun onAdShown() { events += "shown" }
    override fun onAdShowFailed(error: LolShowError?) { events += "showFailed" }
    override fun onDelayClosed() { events += "delayClosed" }
    override fun onAfterClickClosed() { events += "afterClickClosed" }
    override fun onAdClosed() { events += "closed" }
    override fun onAdClicked() { events += "clicked" }
    override fun onAdRewarded() { events += "rewarded" }
}

/**
 * Robolectric has created MainApplication from the manifest (TestApp drops the previous ad manager
 * first), which set up the ad library with its built-in config. The caches and the ad activity state
 * are process-wide, so what earlier tests left there is emptied.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AdLibTest {
    lateinit var host: Activity
    lateinit var adController: ActivityController<Activity>

    @Before
    fun clearLibraryState() {
        // These singletons outlive a test, so their state is reset before each one.
        AdActivityManager.getInstance().run { mCurrentShowAd = null; isAdClosed = false; isAdClicked = false }
        InstAdCacheManager.getInstance().run {
            listOf(mAdmobAdCacheDict, mMaxAdCacheDict, mAdmobOpenAdCacheDict, mMaxOpenAdCacheDict).forEach { it.clear() }
        }
        RewardedAdCacheManager.INSTANCE.run { mAdmobRewardedCacheDict.clear(); mMaxRewardedCacheDict.clear() }
        // Units made to fail by an earlier test are cleared.
        MobileAds.failUnits.clear()
        AppLovinSdk.failUnits.clear()
        // A zero last-show time keeps the interval check from holding back the first show.
        AdLimitConfig.lastInstShowTimeMillis = 0
        // Setting up the host and idling runs the work its creation queued, before the test
        // starts.
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Takes the SDK's load answer queued next on the main looper off it, to be posted later. */
    fun holdBackAnswer(sdk: Class<*>): Runnable {
        // mMessages is the head of the main queue. The assert below checks that it really is the
        // SDK's answer.
        val answer = ReflectionHelpers.getField<Message>(Looper.getMainLooper().queue, "mMessages")
        val lateFill = answer.callback
        assertTrue(lateFill.javaClass.name.startsWith(sdk.name))
        // The answer is removed from its handler, so it runs only when the caller posts it again.
        answer.target.removeCallbacks(lateFill)
        return lateFill
    }

    /**
     * Reads the preferences file the library keeps its stored values in.
     */
    fun prefs(): SharedPreferences = RuntimeEnvironment.getApplication().getSharedPreferences("jjjffagName", Context.MODE_PRIVATE)

    /** Replaces the ad config as MainApplication sets it; placement keys carry the "EagleVPN_" prefix. */
    fun setConfig(json: String) = LoLAdsManager.instance!!.setAdConfig(json)

    /**
     * Idling lets the loading work queued on the main looper run before the recorder is returned.
     */
    fun load(place: String) = Rec().also { LOLAdsInstDispatcher.loadAd(host, place, it); idle() }

    fun show(place: String, rec: Rec): Activity {
        LOLAdsInstDispatcher.showAd(host, place, rec)
        return openAd()
    }

    /** Brings up the ad activity the SDK started from the host, as the system would. */
    fun openAd(): Activity {
        // Each call consumes one started intent from the host.
        val intent = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the ad activity through create, start and resume.
        adController = Robolectric.buildActivity(type, intent).setup()
        return adController.get().also { idle() }
    }
}
