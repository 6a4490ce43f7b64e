package com.github.kr328.clash.ui.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import com.github.kr328.clash.util.LuxPreferencesUtil
import com.google.android.gms.ads.MobileAds
import com.privomex.master.ae.safe.best.free.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The base class opens screens and plays the host for the services and activities the app starts.
 */
class LuxMainActivityTest : ScreenTest() {
    private fun idle(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /**
     * Joins the hour, minute and second texts as hh:mm:ss, the same form the countdown assertions
     * use.
     */
    private fun LuxMainActivity.time() = design!!.binding.run { "${hourTv.text}:${minuteTv.text}:${secondTv.text}" }

    /**
     * With no dialog or no such view this gives the text "null", because toString() of a null
     * value is "null".
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text.toString()

    @Test
    fun connectOpensResultAndDisconnectStopsService() {
        val main = openMain()
        val binding = main.design!!.binding
        val connected = connect(main)
        assertEquals(LuxResultActivity::class.java.name, connected.component!!.className)
        // The result screen gets type 1 on connect, and the first node of the subscription as its
        // name.
        assertEquals(1, connected.getIntExtra("type", 0))
        assertEquals(backend.nodeNames()[0], connected.getStringExtra("name"))
        // Main shows the connected text only after the result screen it started hands back.
        answer(main, connected)
        until("shown connected") { binding.tvTapConnection.text.toString() == app.getString(R.string.you_are_connected) }

        binding.frameLayout.performClick()
        val disconnected = next()
        // Disconnecting sends type 3 to the result screen.
        assertEquals(3, disconnected.getIntExtra("type", 0))
        until("stopped") { !main.clashRunning }
        assertEquals(app.getString(R.string.tap_connection), binding.tvTapConnection.text.toString())

        // The first back press only shows the "tap twice" toast; main does not finish.
        main.onBackPressed()
        assertEquals(app.getString(R.string.tap_twice_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
    }

    @Test
    fun sessionCountdownShowsTimeAndStopsVpnAtZero() {
        val main = openMain()
        answer(main, connect(main))
        // A session starts at 30 minutes.
        until("counting") { main.time() == "00:30:00" }
        idle(Duration.ofSeconds(90))
        // 00:30:00 less 90 s gives 00:28:30.
        assertEquals("00:28:30", main.time())
        // 29 more minutes passes zero (28:30 remain), so the countdown stops the VPN and drops its
        // task.
        idle(Duration.ofMinutes(29))
        until("stopped") { !main.clashRunning && main.design!!.task == null }
        assertEquals("00:00:00", main.time())
        // Running out of time opens no result screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun addTimeThroughInterstitialAndRewardedAdWithCoolDown() {
        val main = openMain()
        val binding = main.design!!.binding
        answer(main, connect(main))
        binding.adHour1Btn.performClick()
        until("loading dialog") { dialogText(android.R.id.message) == app.getString(R.string.add_time_loading) }
        closeAd()
        // The seconds keep moving while the ad shows, so only 00:29 plus one hour, 01:29, is
        // checked.
        assertTrue(main.time(), main.time().startsWith("01:29:"))
        assertEquals("+ 1 Hour", dialogText(androidx.appcompat.R.id.alertTitle))
        assertFalse(binding.adHour1Btn.isEnabled)
        // The button stays disabled for a 15 s cool-down: still off at 14 s and on again at 15 s.
        idle(Duration.ofSeconds(14))
        assertFalse(binding.adHour1Btn.isEnabled)
        idle(Duration.ofSeconds(1))
        assertTrue(binding.adHour1Btn.isEnabled)

        binding.adHour2Btn.performClick()
        closeAd()
        // 01:29 plus two hours gives 03:29.
        assertTrue(main.time(), main.time().startsWith("03:29:"))
        assertEquals("+ 2 Hour", dialogText(androidx.appcompat.R.id.alertTitle))
        assertFalse(binding.adHour2Btn.isEnabled)

        // "*" in failUnits makes every ad unit fail to load.
        MobileAds.failUnits += "*"
        binding.adHour1Btn.performClick()
        until("failure toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.Ad_failed_to_load) }
        // On a failed load the loading dialog still holds its text but is no longer showing.
        assertEquals(app.getString(R.string.add_time_loading), dialogText(android.R.id.message))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun drawerOpensAboutShareAndAppsUsingOnlyWhileDisconnected() {
        val main = openMain()
        val binding = main.design!!.binding
        binding.ivStart.performClick()
        // computeScroll stands for the frames Robolectric does not draw, which move the drawer in
        until("drawer open") { binding.drawerRoot.run { computeScroll(); isDrawerOpen(GravityCompat.START) } }
        binding.llAbout.performClick()
        assertEquals(LuxAboutActivity::class.java.name, next().component!!.className)
        binding.llShare.performClick()
        val share = next()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The shared text is share_content formatted with the package name.
        assertEquals(app.getString(R.string.share_content, app.packageName),
            share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        binding.appsUsing.performClick()
        assertEquals(LuxAppsUsingActivity::class.java.name, next().component!!.className)

        answer(main, connect(main))
        // While connected, apps-using only shows a prompt and starts nothing.
        binding.appsUsing.performClick()
        until("prompt") { snackbar(main) == app.getString(R.string.apps_using_prompt) }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun networkErrorViewReloadsAndFlaggedUrlUpdateReimports() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The current network is kept so it can be restored after the offline part.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val main = open(LuxMainActivity::class.java, Intent(app, LuxMainActivity::class.java))
        val binding = main.design!!.binding
        assertEquals(View.VISIBLE, binding.notworkErrorLayout.visibility)
        binding.frameLayout.performClick()
        // Offline, no subscription gets imported, so connect reports a failed initialization and
        // opens nothing.
        until("no-profile toast") { snackbar(main) == app.getString(R.string.initialization_failed) }
        assertNull(shadowOf(app).nextStartedActivity)

        connectivity.setActiveNetworkInfo(network)
        (binding.notworkErrorLayout as ViewGroup).getChildAt(1).performClick()
        until("imported") { main.active?.imported == true }
        assertEquals(View.GONE, binding.notworkErrorLayout.visibility)
        assertFalse(LuxPreferencesUtil.getBoolean("lux_subscribe_url_update"))

        val fetches = backend.requests("/subscribe/clash.yaml").size
        // The update flag makes the next main screen fetch the subscription again and then clear
        // the flag.
        LuxPreferencesUtil.setBoolean("lux_subscribe_url_update", true)
        openMain()
        until("re-imported") { !LuxPreferencesUtil.getBoolean("lux_subscribe_url_update") }
        assertTrue(backend.requests("/subscribe/clash.yaml").size > fetches)
    }
}
