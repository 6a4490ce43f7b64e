package com.zenredex.apex.ok.google.adlibrary.inst

import android.app.Activity
import android.view.MotionEvent
import android.view.ViewGroup
import com.zenredex.apex.ok.google.adlibrary.AdLibTest
import com.zenredex.apex.ok.google.adlibrary.Rec
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig
import com.zenredex.apex.ok.google.adlibrary.inst.LOLAdsInstDispatcher.canShow
import com.zenredex.apex.ok.google.adlibrary.utils.AdActivityManager
import com.zenredex.apex.ok.google.adlibrary.view.InterstitialCoverView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Rules applied while an interstitial shows: auto-close, click-block cover, close after click, interval. */
class AdInstShowerTest : AdLibTest() {
    /**
     * "auto" closes 2000 ms after showing, "click" covers taps for 3000 ms and closes after a
     * click, and "gap" keeps the 25000 ms show interval on.
     */
    @Before
    fun config() = setConfig("""{"sounds_inst_show_interval": 25000,
        "EagleVPN_auto": {"data": [{"config": [["admob_inst", {"A": 100}]],
            "close": {"admob_inst": {"delay": 2000, "rate": 100}}, "showIntervalEnable": false}]},
        "EagleVPN_click": {"data": [{"config": [["admob_inst", {"C": 100}]], "after_click": {"admob_inst": "close"},
            "block": {"admob_inst": {"delay": 3000, "rate": 100}}, "showIntervalEnable": false}]},
        "EagleVPN_gap": {"data": [{"config": [["admob_inst", {"G": 100}]]}]},
        "EagleVPN_free": {"data": [{"config": [["admob_inst", {"F": 100}]], "showIntervalEnable": false}]}}""")

    private fun tapCentre(ad: Activity) {
        val decor = ad.window.decorView
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A DOWN then an UP at the centre clicks whatever view lies there.
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, decor.width / 2f, decor.height / 2f, 0))
        }
        idle()
    }

    @Test
    fun autoCloseFinishesAdActivityAfterDelay() {
        load("auto")
        val rec = Rec()
        val ad = show("auto", rec)
        // At 100 ms short of the 2000 ms delay, the activity must still be open.
        idleFor(1900)
        assertFalse(ad.isFinishing)
        idleFor(100)
        assertTrue(ad.isFinishing)
        assertEquals(listOf("shown", "delayClosed", "closed"), rec.events)
    }

    @Test
    fun adAutoClosedAfterTheUserLeftItLeavesNoStateForTheNextAd() {
        load("auto")
        show("auto", Rec())
        // Pausing first lets the auto-close fire while the user is away from the ad.
        adController.pause()
        idleFor(2000)
        adController.stop().destroy()
        val returns = ArrayList<String>()
        AdActivityManager.getInstance().mListener = object : AdActivityManager.InstAdLeaveAndReturnListener {
            override fun onLeaveAdGoOutside() { returns += "leave" }
            override fun onReturnAdFromOutside() { returns += "return" }
        }
        load("free")
        show("free", Rec())
        // Showing the next ad must report no leave and no return; only its own pause reports a
        // leave.
        assertEquals(emptyList<String>(), returns)
        adController.pause()
        assertEquals(listOf("leave"), returns)
    }

    @Test
    fun coverTakesTapsForItsDelayThenAClickClosesTheAd() {
        load("click")
        val rec = Rec()
        val ad = show("click", rec)
        val decor = ad.window.decorView as ViewGroup
        idleFor(200)
        assertTrue(decor.getChildAt(decor.childCount - 1) is InterstitialCoverView)
        tapCentre(ad)
        // A tap under the cover is neither a click nor a close.
        assertEquals(listOf("shown"), rec.events)
        // 200 + 3000 ms passes the 3000 ms block delay, so the cover is gone.
        idleFor(3000)
        assertFalse((0 until decor.childCount).any { decor.getChildAt(it) is InterstitialCoverView })
        tapCentre(ad)
        assertTrue(ad.isFinishing)
        assertEquals(listOf("shown", "clicked", "afterClickClosed", "closed"), rec.events)
    }

    @Test
    fun showIntervalHoldsBackTheNextInterstitialWhereEnabled() {
        load("gap")
        load("free")
        show("gap", Rec()).finish()
        load("gap")
        val rec = Rec()
        LOLAdsInstDispatcher.showAd(host, "gap", rec)
        assertEquals(listOf("showFailed"), rec.events)
        assertNull(shadowOf(host).nextStartedActivity)
        // "free" turns the interval off, so it may show straight after another interstitial.
        assertTrue(canShow("free"))
        // Moving the last show back by the full 25000 ms interval lets "gap" show again.
        AdLimitConfig.lastInstShowTimeMillis -= 25_000
        assertTrue(canShow("gap"))
    }
}
