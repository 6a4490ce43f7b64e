package com.github.kr328.clash.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.awaitHttp
import com.github.kr328.clash.backend.BackendStandIn
import com.github.kr328.clash.core.bridge.Clash
import com.github.kr328.clash.service.LuxLoadConfigService
import com.github.kr328.clash.service.LuxVpnService
import com.github.kr328.clash.util.clashRunning
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.zenredex.apex.ok.google.adlibrary.config.AdLimitConfig
import com.zenredex.apex.ok.google.adlibrary.inst.InstAdCacheManager
import com.zenredex.apex.ok.google.adlibrary.rewarded.RewardedAdCacheManager
import com.zenredex.apex.ok.google.adlibrary.utils.AdActivityManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

/**
 * Screens run from MainApplication (created by Robolectric, pointed at the backend stand-in); the
 * test plays the host: it runs the services the app starts, opens the activities it sends and
 * answers the VPN consent.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTest {
    val app = RuntimeEnvironment.getApplication()!!
    val backend: BackendStandIn get() = BackendStandIn.current
    /**
     * Class names of every service run by step(), in start order.
     */
    val started = mutableListOf<String>()
    /**
     * Kept so a stop request or the end of the test can destroy the running VPN service.
     */
    private var vpn: ServiceController<LuxVpnService>? = null

    @Before
    fun freshProcess() {
        // what the previous test's app left in process-wide objects, which a new process would not have
        Clash.stopTun()
        // An empty config clears the proxies and groups a previous test loaded.
        Clash.load("{}", "")
        clashRunning = false
        InstAdCacheManager.getInstance().mAdmobAdCacheDict.clear()
        RewardedAdCacheManager.INSTANCE.mAdmobRewardedCacheDict.clear()
        AdActivityManager.getInstance().mCurrentShowAd = null
        // Resets the interstitial cool-down so the first ad in a test is not held back.
        AdLimitConfig.lastInstShowTimeMillis = 0
        MobileAds.failUnits.clear()
        // Lets the previous test's requests finish so they do not count against this one.
        awaitHttp()
    }

    @After
    fun stopVpn() {
        vpn?.destroy()
    }

    /** Lets fake time pass on the main looper and real time for the app's threads; runs started services. */
    fun step(ms: Long = 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            started += intent.component!!.className
            // Only the VPN service is kept; every other started service is run as
            // LuxLoadConfigService.
            if (intent.component!!.className == LuxVpnService::class.java.name) {
                vpn = Robolectric.buildService(LuxVpnService::class.java, intent).create().startCommand(0, 1)
            } else {
                Robolectric.buildService(LuxLoadConfigService::class.java, intent).create().startCommand(0, 1)
            }
        }
        // Any stop request, whatever its target, destroys the VPN service; the loop drains the
        // queue.
        while (shadowOf(app).nextStoppedService != null) {
            vpn?.destroy()
            vpn = null
        }
        // Gives the app's background threads a little real time to run between steps.
        Thread.sleep(2)
    }

    fun until(what: String, condition: () -> Boolean) {
        // Conditions are polled for up to 20 s of real time, one step apart.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            step()
        }
    }

    /** The next activity the app started. */
    fun next(): Intent {
        var intent: Intent? = null
        // nextStartedActivity takes the intent off the queue, so it is kept here as it is seen.
        until("an activity to start") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    fun <A : BaseActivity<*>> open(type: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(type, intent).setup().get().also { until("${type.simpleName} shown") { it.design != null } }

    /** Opens the main screen as consent sends it; ready once it shows the node of the imported subscription. */
    fun openMain(): LuxMainActivity = open(LuxMainActivity::class.java, Intent(app, LuxMainActivity::class.java)).also {
        until("main ready") { shows(it, backend.nodeNames()[0]) }
    }

    fun shows(activity: Activity, text: String) =
        ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    /** Main waits for the screen it started; this hands back its result. */
    fun answer(main: Activity, request: Intent, code: Int = Activity.RESULT_CANCELED, data: Intent? = null) =
        shadowOf(main).receiveResult(request, code, data)

    /** Taps connect, answers the system VPN consent and returns the result screen's intent. */
    fun connect(main: LuxMainActivity): Intent {
        main.design!!.binding.frameLayout.performClick()
        val consent = next()
        // A null prepare result means VPN consent is already given, so starting the service is not
        // held back.
        ShadowVpnService.setPrepareResult(null)
        answer(main, consent, Activity.RESULT_OK)
        return next().also { until("connected") { main.clashRunning } }
    }

    /** Brings up the ad activity the SDK started, watches it for a second and closes it. */
    fun closeAd() {
        val intent = next()
        assertEquals(AdActivity::class.java.name, intent.component!!.className)
        val ad = Robolectric.buildActivity(AdActivity::class.java, intent).setup().get()
        // The ad stays up for one second of main-looper time before it is closed.
        step(1000)
        ad.finish()
        step()
    }

    /**
     * Every position must already be laid out; for a row off screen the holder is null and !!
     * throws.
     */
    fun RecyclerView.rows() = (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }

    fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Null when no snackbar is showing.
     */
    fun snackbar(activity: Activity) =
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
}
