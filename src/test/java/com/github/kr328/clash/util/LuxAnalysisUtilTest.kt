package com.github.kr328.clash.util

import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Ad events per placement and method reach the Firebase and Flurry stand-ins.
@RunWith(RobolectricTestRunner::class)
class LuxAnalysisUtilTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun clear() {
        FirebaseAnalytics.events.clear()
        FlurryAgent.events.clear()
    }

    @Test
    fun placementEventReachesFirebaseAndFlurry() {
        // inst_add_hour1 maps to ad_add_hour1, method 1 adds "_load_fail", and the params reach
        // both services.
        LuxAnalysisUtil.placeToLogEvent(app, "inst_add_hour1", 1, mapOf("param_value" to "timeout"))
        val firebase = FirebaseAnalytics.events.single()
        assertEquals("ad_add_hour1_load_fail", firebase.name)
        assertEquals("timeout", firebase.params!!.getString("param_value"))
        val flurry = FlurryAgent.events.single()
        assertEquals("ad_add_hour1_load_fail", flurry.name)
        assertEquals(mapOf("param_value" to "timeout"), flurry.params)
    }

    @Test
    fun eachPlacementAndMethodHasItsOwnEvent() {
        val events = mapOf(
            "inst_select_servers_connect" to "ad_server",
            "inst_home_connect" to "ad_automatic",
            "inst_disconnect_connect" to "ad_disconnect_connect",
            "reward_add_hour2" to "ad_add_hour2",
            "inst_add_hour1" to "ad_add_hour1",
            "inst_splash" to "ad_user_open",
        )
        val expected = mutableListOf<String>()
        // native_result logs nothing for any method.
        for ((place, event) in events + ("native_result" to null)) {
            // Methods 2 and 3 log nothing, 4 adds "_fail" and 5 adds "_success".
            for ((method, suffix) in listOf(1 to "_load_fail", 2 to null, 3 to null, 4 to "_fail", 5 to "_success")) {
                LuxAnalysisUtil.placeToLogEvent(app, place, method, null)
                if (event != null && suffix != null) expected += event + suffix
            }
        }
        // Events are logged in map order, one per placement and method that has both a name and a
        // suffix.
        assertEquals(expected, FirebaseAnalytics.events.map { it.name })
        assertEquals(expected, FlurryAgent.events.map { it.name })
    }

    @Test
    fun valuesAreLoggedAsTextAndEmptyOnesLeftOutOfFirebase() {
        // Values are sent as text; Firebase leaves out empty and null values, while Flurry gets ""
        // for both.
        LuxAnalysisUtil.logEvent("result_nodes_name", mapOf("delay" to 120, "name" to "", "region" to null))
        val bundle = FirebaseAnalytics.events.single().params!!
        assertEquals(setOf("delay"), bundle.keySet())
        assertEquals("120", bundle.getString("delay"))
        assertEquals(mapOf("delay" to "120", "name" to "", "region" to ""), FlurryAgent.events.single().params)
        // no parameters
        LuxAnalysisUtil.logEvent("home", null)
        assertEquals("home", FirebaseAnalytics.events.last().name)
        assertNull(FirebaseAnalytics.events.last().params)
        assertEquals(emptyMap<String, String>(), FlurryAgent.events.last().params)
    }
}
