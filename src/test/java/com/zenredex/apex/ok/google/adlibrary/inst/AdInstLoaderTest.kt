package com.zenredex.apex.ok.google.adlibrary.inst

import android.os.Handler
import android.os.Looper
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import com.zenredex.apex.ok.google.adlibrary.AdLibTest
import com.zenredex.apex.ok.google.adlibrary.Rec
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.inst.LOLAdsInstDispatcher.canShow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The interstitial waterfall (a failing layer falling to the next is in LolAdWrapperTest). */
class AdInstLoaderTest : AdLibTest() {
    @Test
    fun timeoutMovesOnAndALateAdIsCachedButNotReported() {
        setConfig("""{"EagleVPN_s": {"data": [{"config": [["admob_inst", {"S1": 100}], ["admob_inst", {"S2": 100}]],
            "timeout": 5000, "showIntervalEnable": false}]}}""")
        MobileAds.failUnits += "S2"
        val rec = Rec()
        LOLAdsInstDispatcher.loadAd(host, "s", rec)
        // Only the first queued task runs, so S1 is requested and its answer is left waiting on
        // the queue.
        shadowOf(Looper.getMainLooper()).runOneTask()
        // S1 is requested; its answer, queued next on the main looper, is held back past the timeout
        val lateFill = holdBackAnswer(MobileAds::class.java)
        // Nothing is reported one millisecond before the 5000 ms timeout.
        idleFor(4999)
        assertEquals(emptyList<String>(), rec.events)
        idleFor(1)
        // At 5000 ms S1 counts as failed, and S2, made to fail, follows it.
        assertEquals(listOf("failed", "failed"), rec.events)
        assertFalse(canShow("s"))

        // Posting S1's answer late caches the ad but calls no listener method.
        Handler(Looper.getMainLooper()).post(lateFill)
        idle()
        assertEquals(listOf("failed", "failed"), rec.events)
        assertTrue(canShow("s"))
    }

    @Test
    fun lateMaxAnswerCachesItsOwnAdNotTheNextLayers() {
        for (type in listOf("max_inst", "max_open")) {
            setConfig("""{"EagleVPN_m": {"data": [{"config": [["$type", {"M1": 100}], ["$type", {"M2": 100}]],
                "timeout": 5000, "showIntervalEnable": false}]}}""")
            // M2 fails, so the only ad that can be cached is M1's late one.
            AppLovinSdk.failUnits += "M2"
            LOLAdsInstDispatcher.loadAd(host, "m", Rec())
            shadowOf(Looper.getMainLooper()).runOneTask()
            // M1's answer is held back until the timeout has sent (and failed) M2's request
            val lateFill = holdBackAnswer(AppLovinSdk::class.java)
            idleFor(5000)
            Handler(Looper.getMainLooper()).post(lateFill)
            idle()
            // The assert message names the type being checked.
            assertTrue(type, canShow("m"))
        }
    }

    @Test
    fun layerOverItsShowLimitIsSkipped() {
        setConfig("""{"EagleVPN_l": {"data": [{"config": [["admob_inst", {"L": 100}], ["max_inst", {"M": 100}]],
            "limit": {"admob_inst": 1}, "showIntervalEnable": false}]}}""")
        load("l")
        // One show reaches the admob limit of 1. finish() closes the ad activity.
        show("l", Rec()).finish()
        // The next load skips the admob layer and fills from the max layer.
        assertEquals(listOf("loaded"), load("l").events)
        assertEquals(AdType.MAX_INST, InstAdCacheManager.getInstance().getAdCache("l", false)!!.adType)
    }
}
