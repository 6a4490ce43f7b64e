package com.zenredex.apex.ok.google.adlibrary.config

import com.zenredex.apex.ok.google.adlibrary.AdLibTest
import com.zenredex.apex.ok.google.adlibrary.bean.AdType.ADMOB_INST
import com.zenredex.apex.ok.google.adlibrary.bean.AdType.MAX_INST
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig.onAdShow
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig.overLimit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdLimitConfigTest : AdLibTest() {
    @Test
    fun showLimitsPerPlacementAndOverallRestartEachDay() {
        // The overall limit of 3 counts shows from every placement. Two shows on "a" plus one on
        // "b" reach it, while "a" also has its own limit of 2.
        setConfig("""{"AD_SHOW_LIMIT": {"admob_inst": 3},
            "EagleVPN_a": {"data": [{"config": [["admob_inst", {"A": 100}]], "limit": {"admob_inst": 2}}]},
            "EagleVPN_b": {"data": [{"config": [["admob_inst", {"B": 100}]]}]}}""")
        repeat(2) { onAdShow("a", ADMOB_INST) }
        assertTrue(overLimit("a", ADMOB_INST))
        // Limits are kept per ad type.
        assertFalse(overLimit("a", MAX_INST))
        assertFalse(overLimit("b", ADMOB_INST))
        onAdShow("b", ADMOB_INST)
        assertTrue(overLimit("b", ADMOB_INST))
        // counts kept for another day start again
        prefs().edit().putString("LOLAds_show_day", "2000-01-01").commit()
        assertFalse(overLimit("b", ADMOB_INST))
        onAdShow("a", ADMOB_INST)
        assertFalse(overLimit("a", ADMOB_INST))
    }
}
