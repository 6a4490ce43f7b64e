package com.zenredex.apex.ok.google.adlibrary.inst

import com.github.kr328.clash.ad.LolAdWrapper
import com.google.android.gms.ads.MobileAds
import com.zenredex.apex.ok.google.adlibrary.AdLibTest
import com.zenredex.apex.ok.google.adlibrary.HOUR
import com.zenredex.apex.ok.google.adlibrary.inst.LOLAdsInstDispatcher.canShow
import com.zenredex.apex.ok.google.adlibrary.rewarded.RewardedAdCacheManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class InstAdCacheTest : AdLibTest() {
    @Test
    fun cachedAdsExpireAfterAnHourOpenAdsAfterFour() {
        setConfig("""{"EagleVPN_i": {"data": [{"config": [["admob_inst", {"I": 100}]], "showIntervalEnable": false}]},
            "EagleVPN_o": {"data": [{"config": [["admob_open", {"O": 100}]]}]},
            "EagleVPN_reward_add_hour2": {"data": [{"config": [["admob_rewarded", {"R": 100}]]}]}}""")
        load("i")
        load("o")
        LolAdWrapper.shared.loadRewardAd(host)
        idle()
        val inst = InstAdCacheManager.getInstance().getAdCache("i", false)!!
        val open = InstAdCacheManager.getInstance().getAdCache("o", false)!!
        val rewarded = RewardedAdCacheManager.INSTANCE.getAdCache("reward_add_hour2")!!
        // From here every load fails, so "loaded" can only come from the cache.
        MobileAds.failUnits += "*"
        // a valid cached ad answers a load without a request; an expired one is requested again
        assertEquals(listOf("loaded"), load("i").events)
        // An hour old, the interstitial is expired and is requested again.
        inst.stamp -= HOUR
        assertFalse(canShow("i"))
        assertEquals(listOf("failed", "failed"), load("i").events)

        // App-open ads still show at one hour old but not at four hours old.
        open.stamp -= HOUR
        assertTrue(canShow("o"))
        open.stamp -= 3 * HOUR
        assertFalse(canShow("o"))

        assertTrue(rewarded.isValid())
        // Rewarded ads also expire after one hour.
        rewarded.stamp -= HOUR
        assertFalse(rewarded.isValid())
    }
}
