package com.github.kr328.clash.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import com.github.kr328.clash.ad.LolAdWrapper
import com.github.kr328.clash.awaitHttp
import com.github.kr328.clash.service.LuxLoadConfigService
import com.github.kr328.clash.util.LuxCommonVpnUtil
import com.github.kr328.clash.util.LuxPreferencesUtil
import com.github.kr328.clash.util.withProfile
import com.google.android.gms.ads.MobileAds
import com.privomex.master.ae.safe.best.free.vpn.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class LuxSplashActivityTest : ScreenTest() {
    /**
     * The launcher intent declared for the package, as the home screen would send it.
     */
    private fun launch() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /**
     * withProfile suspends, so the query runs inside runBlocking.
     */
    private fun activeProfile() = runBlocking { withProfile { queryActive() } }

    @Test
    fun importsSubscriptionShowsSplashAdThenConsentOrMain() {
        val splash = open(LuxSplashActivity::class.java, launch())
        // The splash ad must be closed before the splash moves on.
        closeAd()
        assertEquals(LuxPrivacyConsentActivity::class.java.name, next().component!!.className)
        assertTrue(splash.isFinishing)
        until("imported") { activeProfile()?.imported == true }
        // The imported profile is named "Eagle" plus the backend's version.
        assertEquals("Eagle${backend.version}", activeProfile()!!.name)
        assertFalse(LuxPreferencesUtil.getBoolean("lux_subscribe_url_update"))
        assertTrue(LuxLoadConfigService::class.java.name in started)
        assertTrue(LolAdWrapper.shared.hasCache("inst_home_connect"))

        // consent given earlier and no splash ad to be had: after ten polls main opens without an ad
        LuxPreferencesUtil.setBoolean("lux_accept_continue_click", true)
        MobileAds.failUnits += "*"
        open(LuxSplashActivity::class.java, launch())
        // With every ad failing, nothing opens within 10 s; next() then waits until main opens
        // after the last poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(LuxMainActivity::class.java.name, next().component!!.className)
    }

    /** The country comes from the IP info that the app's start asks the backend for. */
    private fun ipCountry(code: String) {
        // The backend reports this country code in its IP info until the property is cleared in
        // finally.
        System.setProperty("backend.country", code)
        // init asks for the IP info again so the new country takes effect.
        LuxCommonVpnUtil.shared.init()
        awaitHttp()
    }

    @Test
    fun regionGateFromIpInfoShowsPolicyTextAndExitClosesSplash() {
        try {
            // Each of these countries gets the policy text and an exit button, which closes the
            // splash within 2 s.
            for (code in listOf("CN", "RU", "IR")) {
                ipCountry(code)
                val splash = open(LuxSplashActivity::class.java, launch())
                val binding = splash.design!!.binding
                assertEquals(app.getString(R.string.policy_reasons), binding.splashTv.text.toString())
                assertEquals(View.VISIBLE, binding.editBtn.visibility)
                binding.editBtn.performClick()
                step(2000)
                assertTrue(code, splash.isFinishing)
            }
            // A blocked country opens no screen and imports no profile.
            assertNull(shadowOf(app).nextStartedActivity)
            assertNull(activeProfile())

            ipCountry("DE")
            val splash = open(LuxSplashActivity::class.java, launch())
            // For other countries the exit button stays hidden and the normal flow follows.
            assertEquals(View.GONE, splash.design!!.binding.editBtn.visibility)
            closeAd()
            assertEquals(LuxPrivacyConsentActivity::class.java.name, next().component!!.className)
        } finally {
            System.clearProperty("backend.country")
        }
    }

    @Test
    fun consentAcceptStoresChoiceAndOpensMain() {
        val consent = open(LuxPrivacyConsentActivity::class.java, Intent(app, LuxPrivacyConsentActivity::class.java))
        val binding = consent.design!!.binding
        assertEquals(POLICY_URL, shadowOf(binding.webView).lastLoadedUrl)
        // Back is ignored on the consent screen; only Accept leaves it.
        consent.onBackPressed()
        step()
        assertFalse(consent.isFinishing)
        binding.AcceptBtn.performClick()
        assertEquals(LuxMainActivity::class.java.name, next().component!!.className)
        assertTrue(LuxPreferencesUtil.getBoolean("lux_accept_continue_click"))
        assertTrue(consent.isFinishing)
    }
}

/**
 * Must equal the URL the consent screen's WebView loads.
 */
const val POLICY_URL = "https://www.policy-site.example/privacypolicy.html"
