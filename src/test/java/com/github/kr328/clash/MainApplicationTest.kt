package com.github.kr328.clash

import android.app.Activity
import android.content.Context
import com.github.kr328.clash.backend.BackendStandIn
import com.github.kr328.clash.common.Global
import com.github.kr328.clash.util.LuxConfigUtil
import com.github.kr328.clash.util.LuxPreferencesUtil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenredex.apex.ok.google.adlibrary.config.FlowCfg
import com.zenredex.apex.ok.google.adlibrary.manager.LoLAdsManager
import com.zenredex.apex.ok.google.adlibrary.utils.AdActivityManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @After
    fun clearRemoteConfig() = FirebaseRemoteConfig.remoteValues.clear()

    private fun events() = BackendStandIn.current.appData().map { JSONObject(it.body).getString("event_name") }

    @Test
    fun startSetsUpSdksConfigAndBackendState() {
        val backend = BackendStandIn.current
        val saved = """{"EagleVPN_inst_saved": {"data": []}}"""
        FirebaseRemoteConfig.remoteValues["lux_ad_server_setting"] = saved
        // The setting is added after the application has already started, so the test waits for it
        // to reach the preferences instead of reading it once.
        awaitHttp()
        waitUntil("remote config") { LuxPreferencesUtil.getString("lux_ad_server_setting", "") == saved }

        assertSame(app, Global.application)
        assertSame(app, LoLAdsManager.instance!!.mContext)
        assertSame(app, AdActivityManager.getInstance().mApplicationContext)
        assertTrue(app.getSharedPreferences("jjjffagName", Context.MODE_PRIVATE).getLong("first_init_time", 0) > 0)
        // At the first start no ad setting has been saved yet, so the built-in config is loaded,
        // and it includes the splash entry.
        assertNotNull(FlowCfg.getJSONObject("EagleVPN_inst_splash"))

        assertEquals(backend.subscribeUrl(), LuxPreferencesUtil.getString("lux_get_subscribe_url_new", ""))
        assertEquals(BackendStandIn.PROTOCOL, LuxPreferencesUtil.getString("LUX_PROTOCOL_STATUS", ""))
        assertTrue(LuxPreferencesUtil.getBoolean("lux_subscribe_url_update"))
        assertEquals(backend.version, LuxPreferencesUtil.getInt())
        assertEquals(LuxConfigUtil.UserID(app), backend.requests("/app/common/getIPInfo").single().userId)
        // Sorted because each event goes out in its own request, and those requests can finish in
        // any order.
        assertEquals(listOf("app_open", "first_open"), events().sorted())
        assertTrue(LuxConfigUtil.getPreference(app).getBoolean("sp_post_first_open_is_succeed", false))

        // the next start takes the saved ad config instead of the built-in one; first_open is not sent again
        app.onCreate()
        // Wait again so that the second start's app_open is on the backend before the events are
        // counted.
        awaitHttp()
        assertNotNull(FlowCfg.getJSONObject("EagleVPN_inst_saved"))
        assertNull(FlowCfg.getJSONObject("EagleVPN_inst_splash"))
        assertEquals(listOf("app_open", "app_open", "first_open"), events().sorted())
    }

    @Test
    fun comingBackFromBackgroundFlagsSplashReentry() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        // Pausing and stopping alone leave the flag clear; only starting again after a stop sets
        // it.
        assertFalse(app.showReenterSplash.get())
        screen.pause().stop()
        assertFalse(app.showReenterSplash.get())
        screen.start()
        assertTrue(app.showReenterSplash.get())
    }
}
