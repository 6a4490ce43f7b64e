package com.github.kr328.clash.ad

import android.os.Handler
import android.os.Looper
import com.applovin.sdk.AppLovinSdk
import com.github.kr328.clash.MainApplication
import com.google.android.gms.ads.MobileAds
import com.zenredex.apex.ok.google.adlibrary.AdLibTest
import com.zenredex.apex.ok.google.adlibrary.Rec
import com.zenredex.apex.ok.google.adlibrary.rewarded.AdRewardedShower
import com.zenredex.apex.ok.google.adlibrary.rewarded.RewardedAdCacheManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Interstitial and rewarded loading and showing through the facade the screens call, with the built-in ad config. */
class LolAdWrapperTest : AdLibTest() {
    /**
     * Records the callbacks in the order they arrive, for both loading and showing.
     */
    class Calls : LolAdWrapper.LoLLoadListener, LolAdWrapper.LolShowListener {
        val events = ArrayList<String>()
        override fun loaded() { events += "loaded" }
        override fun loadFailed() { events += "failed" }
        override fun shown() { events += "shown" }
        override fun showFailed() { events += "showFailed" }
        override fun closed() { events += "closed" }
    }

    @Test
    fun interstitialLoadsThroughWaterfallAndShowsInAdActivity() {
        // When this unit fails the load moves on, so the listener hears "failed" before "loaded".
        MobileAds.failUnits += "YOUR_ADMOB_AD_UNIT_ID_1"
        val load = Calls()
        LolAdWrapper.shared.loadAd(host, "inst_splash", load)
        // Loading is asynchronous, so nothing is cached until the main looper runs.
        assertFalse(LolAdWrapper.shared.hasCache("inst_splash"))
        idle()
        assertEquals(listOf("failed", "loaded"), load.events)
        assertTrue(LolAdWrapper.shared.hasCache("inst_splash"))

        val show = Calls()
        LolAdWrapper.shared.showAd(host, "inst_splash", show)
        val ad = openAd()
        // The flag is set while the ad activity is open and cleared when it closes.
        assertTrue(MainApplication.app.isAdShowing.get())
        ad.finish()
        assertEquals(listOf("shown", "closed"), show.events)
        assertFalse(MainApplication.app.isAdShowing.get())
        // Showing an ad uses up its cache entry.
        assertFalse(LolAdWrapper.shared.hasCache("inst_splash"))
    }

    @Test
    fun rewardedAdLoadsThroughWaterfallAndRewards() {
        MobileAds.failUnits += "YOUR_ADMOB_AD_UNIT_ID_13"
        val load = Calls()
        LolAdWrapper.shared.loadRewardAd(host, load)
        idle()
        assertEquals(listOf("failed", "loaded"), load.events)

        val show = Rec()
        AdRewardedShower(host, show).showAd()
        openAd().finish()
        assertEquals(listOf("shown", "rewarded", "closed"), show.events)
        // After it is shown, the rewarded ad is removed from the cache.
        assertNull(RewardedAdCacheManager.INSTANCE.getAdCache("reward_add_hour2"))
    }

    @Test
    fun lateMaxRewardedAnswerCachesItsOwnAd() {
        // Two max_rewarded units under a 5000 ms timeout. When the timeout expires, the load moves
        // from R1 to R2.
        setConfig("""{"EagleVPN_reward_add_hour2": {"data": [{"config": [["max_rewarded", {"R1": 100}],
            ["max_rewarded", {"R2": 100}]], "timeout": 5000}]}}""")
        AppLovinSdk.failUnits += "R2"
        LolAdWrapper.shared.loadRewardAd(host, Calls())
        // R1's answer is held back until the timeout has sent (and failed) R2's request
        val lateFill = holdBackAnswer(AppLovinSdk::class.java)
        // Moves time past the timeout, so R2 is requested and fails while R1 still has not
        // answered.
        idleFor(5000)
        Handler(Looper.getMainLooper()).post(lateFill)
        idle()
        // R1's late answer is cached even though the waterfall had already moved past R1.
        assertTrue(RewardedAdCacheManager.INSTANCE.getAdCache("reward_add_hour2")!!.isValid())
    }
}
