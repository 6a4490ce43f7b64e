package com.github.kr328.clash.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.github.kr328.clash.awaitHttp
import com.github.kr328.clash.backend.BackendStandIn.GROUP
import com.github.kr328.clash.common.util.intent
import com.github.kr328.clash.core.bridge.Clash
import com.github.kr328.clash.core.model.ProxySort
import com.privomex.master.ae.safe.best.free.vpn.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

@Config(qualifiers = "h1400dp") // room for every country row and two opened ones
class LuxProxyActivityTest : ScreenTest() {
    /** Taps a country open and returns its region rows. */
    private fun regions(list: Activity, country: String): List<View> {
        // Rows are found by country text, so names must be unique in the list.
        list.findViewById<RecyclerView>(R.id.rv).rows().single { text(it, R.id.tvCountry) == country }.performClick()
        // Gives the tapped country time to open its region list.
        step(500)
        // The row is looked up again after the tap, and its child list is read from this fresh
        // view.
        val row = list.findViewById<RecyclerView>(R.id.rv).rows().single { text(it, R.id.tvCountry) == country }
        return row.findViewById<RecyclerView>(R.id.rvChild).rows()
    }

    private fun marked(region: View) =
        shadowOf(region.findViewById<ImageView>(R.id.ivSelect).drawable).createdFromResId == R.drawable.lux_selected_icon

    @Test
    fun pickedRegionReconnectsAsSwitchAndSmartChannelTurnsAutoSelectOn() {
        val main = openMain()
        ShadowVpnService.setPrepareResult(null) // VPN consent given before
        main.design!!.binding.tvChannelInfoTitle.performClick()
        val request = next()
        val list = open(LuxProxyActivity::class.java, request)
        val us = regions(list, "United States")
        assertEquals(listOf("New York", "Dallas", "Los Angeles"), us.map { text(it, R.id.tvRegion) })
        // Out of the box only the first United States region is marked.
        assertEquals(listOf(true, false, false), us.map { marked(it) })
        regions(list, "Japan").single { text(it, R.id.tvRegion) == "Tokyo" }.performClick()
        until("picked") { list.isFinishing }
        // Picking Tokyo selects "Japan-Tokyo" in the group and turns auto-optimal off.
        assertEquals("Japan-Tokyo", Clash.queryGroup(GROUP, ProxySort.Default).now)
        assertFalse(list.uiStore.isAutoOptimal)

        // Main gets the list's result code, which makes it reconnect with type 2 and the picked
        // node.
        answer(main, request, shadowOf(list).resultCode)
        val switched = next()
        assertEquals(2, switched.getIntExtra("type", 0))
        assertEquals("Japan-Tokyo", switched.getStringExtra("name"))
        answer(main, switched)

        main.design!!.binding.tvChannelInfoTitle.performClick()
        val again = next()
        val smart = open(LuxProxyActivity::class.java, again)
        smart.findViewById<View>(R.id.llSmartChannel).performClick()
        until("smart picked") { smart.isFinishing }
        // The smart channel row turns auto-optimal on and closes the list.
        assertTrue(smart.uiStore.isAutoOptimal)
        answer(main, again, shadowOf(smart).resultCode)
        shadowOf(Looper.getMainLooper()).idle()
        awaitHttp() // recommended nodes fetched before the reconnect
        val auto = next()
        assertEquals(1, auto.getIntExtra("type", 0)) // auto-select connects through the recommended nodes
        assertTrue(auto.getStringExtra("name") in backend.recommendedNodes())

        // the result screen of the switch reports the picked node
        open(LuxResultActivity::class.java, switched)
        until("reported") { backend.reports().any { JSONObject(it.body).getString("nodeName") == "Japan-Tokyo" } }
    }

    @Test
    fun proxyNamesGroupIntoCountriesBeforeTheFirstDash() {
        // Names split at their first dash: country before it, region after, so "US-New-York" gives
        // US and "New-York".
        Clash.load("""
            proxies:
              - {name: JP-Tokyo, type: socks5, server: 127.0.0.1, port: 1}
              - {name: US-New-York, type: socks5, server: 127.0.0.1, port: 2}
              - {name: Solo, type: socks5, server: 127.0.0.1, port: 3}
              - {name: JP-Osaka, type: socks5, server: 127.0.0.1, port: 4}
            proxy-groups:
              - {name: G, type: select, proxies: [JP-Tokyo, US-New-York, Solo, JP-Osaka]}
            """.trimIndent(), "Eagle3")
        // Only the selected proxy gets the mark in its region list.
        Clash.patchSelector("G", "US-New-York")
        val list = open(LuxProxyActivity::class.java, LuxProxyActivity::class.intent)
        // Countries keep their order of first appearance; "Solo", which has no dash, makes no
        // country row.
        assertEquals(listOf("JP", "US"), list.findViewById<RecyclerView>(R.id.rv).rows().map { text(it, R.id.tvCountry) })
        assertEquals(listOf("Tokyo" to false, "Osaka" to false), regions(list, "JP").map { text(it, R.id.tvRegion) to marked(it) })
        assertEquals(listOf("New-York" to true), regions(list, "US").map { text(it, R.id.tvRegion) to marked(it) })
    }
}
