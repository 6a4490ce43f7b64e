package com.zenredex.apex.ok.google.adlibrary.config

import com.zenredex.apex.ok.google.adlibrary.AdLibTest
import com.zenredex.apex.ok.google.adlibrary.HOUR
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.config.AdConfigConstant.getConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The placement parser: layers by weight, per-type rules, new vs. old user, test modes. */
class AdConfigConstantTest : AdLibTest() {
    @Test
    fun parsesLayersByWeightAndTheRulesOfAPlacement() {
        // The "bogus" after-click value, the "nope" limit key, the max layer whose only weight is
        // 0 and the admob layer without weights are all dropped. "ADMOB_INST" shows that limit
        // keys are read as type names.
        setConfig("""{"EagleVPN_p": {"data": [{
            "config": [["admob_inst", {"A": 0, "B": 100}], ["max_inst", {"C": 0}], ["admob_open", {"D": 100}], ["admob_inst"]],
            "after_click": {"admob_inst": "CLOSE", "max_inst": "bogus"},
            "limit": {"ADMOB_INST": 2, "nope": 1},
            "block": {"admob_inst": {"delay": 3000}},
            "close": {"admob_inst": {"delay": 1000, "rate": 50}},
            "click": {"admob_native": [100, 0, 100, 100, 100]},
            "cycle": 60000, "timeout": 5000, "showIntervalEnable": false}]},
            "EagleVPN_broken": {"timeout": 1}}""")
        val c = getConfig("p")
        // weight 0 is never drawn; a layer whose weights leave only "no ad" adds nothing
        assertEquals("[AdLayer(admob_inst, B), AdLayer(admob_open, D)]", c.layers.toString())
        assertEquals(mapOf("admob_inst" to AdConfig.AfterClick.CLOSE), c.afterClickConfigs)
        assertEquals(mapOf(AdType.ADMOB_INST to 2), c.showLimits)
        // The second value, not given in the block rule, is 0.
        assertEquals(mapOf("admob_inst" to AdConfig.BlockCover(3000, 0)), c.blockConfigs)
        assertEquals(mapOf("admob_inst" to AdConfig.AutoClose(1000, 50)), c.closeConfigs)
        // Each number in the click list turns one zone on or off: 100 gives true, 0 gives false.
        assertEquals(AdConfig.ClickableZone(true, false, true, true, true), c.getClickableZone("admob_native"))
        // Whole numbers from the JSON come back as Long.
        assertEquals(listOf<Any>(60000L, 5000L, false), listOf(c.cycleInterval, c.timeoutMillis, c.showIntervalEnable))
        // a missing placement or one without "data" keeps the defaults
        for (place in listOf("none", "broken")) {
            getConfig(place).run {
                assertTrue(layers.isEmpty())
                // 15000 ms is the default timeout.
                assertEquals(15000L, timeoutMillis)
                assertTrue(showIntervalEnable)
            }
        }
    }

    @Test
    fun newUserGetsFirstEntryForTheConfiguredHours() {
        // The first entry is for users within the configured 20 hours of first init; later users
        // get the second.
        setConfig("""{"LOLAds_EXPIRE_HOURS_NEW_USER": 20, "EagleVPN_u": {"data": [
            {"config": [["admob_inst", {"NEW": 100}]]}, {"config": [["admob_inst", {"OLD": 100}]]}]}}""")
        fun pickedFor(firstInitTime: Long): String {
            // commit() writes at once, so the next getConfig reads the new time.
            prefs().edit().putLong("first_init_time", firstInitTime).commit()
            return getConfig("u").layers[0].adId
        }
        // MainApplication stamped first_init_time at the start
        assertEquals("NEW", getConfig("u").layers[0].adId)
        // A first init exactly 20 hours ago already counts as an old user, and so does a time of
        // 0.
        assertEquals("OLD", pickedFor(System.currentTimeMillis() - 20 * HOUR))
        assertEquals("OLD", pickedFor(0))
    }

    @Test
    fun testModesSwapInTestUnits() {
        setConfig("""{"EagleVPN_t": {"data": [{"config": [["admob_banner", {"a": 100}], ["admob_native", {"b": 100}],
            ["admob_inst", {"c": 100}], ["admob_open", {"d": 100}], ["admob_rewarded", {"e": 100}], ["max_inst", {"f": 100}]]}]}}""")
        // The debug flags are process-wide, so finally puts ENABLE_TEST back even when an assert
        // fails.
        AdDebugConfig.ENABLE_TEST = true
        try {
            AdDebugConfig.TEST_MODE = 2
            // Mode 2 replaces every admob unit with one under the same test prefix; the max unit
            // keeps its id.
            assertEquals(
                listOf("6300978111", "2247696110", "1033173712", "3419835294", "5224354917", "f"),
                getConfig("t").layers.map { it.adId.substringAfter("ca-app-pub-3940256099942544/") })
            AdDebugConfig.TEST_MODE = 1
            getConfig("t").run {
                // Mode 1 fixes the type priority order and turns the show interval off.
                assertEquals(listOf(AdType.ADMOB_INST, AdType.ADMOB_OPEN, AdType.ADMOB_REWARD, AdType.ADMOB_NATIVE), priorList)
                assertFalse(showIntervalEnable)
            }
            AdDebugConfig.TEST_MODE = 3
            // Mode 3 keeps the configured unit ids.
            assertEquals("c", getConfig("t").layers[2].adId)
        } finally {
            AdDebugConfig.ENABLE_TEST = false
        }
    }
}
