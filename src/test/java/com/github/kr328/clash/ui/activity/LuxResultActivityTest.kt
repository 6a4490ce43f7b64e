package com.github.kr328.clash.ui.activity

import android.os.Looper
import android.view.View
import com.privomex.master.ae.safe.best.free.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class LuxResultActivityTest : ScreenTest() {
    @Test
    fun resultShowsStatusNodeAndAdsHandsAddTimeBackAndClosesAtZero() {
        val main = openMain()
        val connected = connect(main)
        val result = open(LuxResultActivity::class.java, connected)
        // The result screen's interstitial must be closed before its views are checked.
        closeAd() // inst_home_connect
        result.design!!.binding.run {
            assertEquals(app.getString(R.string.connection_succeeded), statusTv.text.toString())
            assertEquals(backend.nodeNames()[0], content.text.toString())
            assertEquals(View.VISIBLE, addTimeLayout.visibility)
            adHour1Btn.performClick()
        }
        // Add-time on the result screen only finishes it; main acts on the result it hands back.
        until("handed back") { result.isFinishing }
        answer(main, connected, shadowOf(result).resultCode, shadowOf(result).resultIntent)
        closeAd() // main's inst_add_hour1
        // 00:29 plus one hour shows hour 01.
        until("hour added") { main.design!!.binding.hourTv.text.toString() == "01" }

        main.design!!.binding.frameLayout.performClick()
        val disconnected = next()
        val closing = open(LuxResultActivity::class.java, disconnected)
        closeAd() // inst_disconnect_connect
        closing.design!!.binding.run {
            assertEquals(app.getString(R.string.disconnected), statusTv.text.toString())
            assertEquals(backend.nodeNames()[0], content.text.toString())
            // After a disconnect the add-time row is hidden and a native ad fills frameAd.
            assertEquals(View.GONE, addTimeLayout.visibility)
            until("native ad") { frameAd.childCount > 0 }
        }
        // The closing screen finishes on its own once 30 minutes have passed, and not at 29.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29))
        assertFalse(closing.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertTrue(closing.isFinishing)
    }
}
