package com.github.kr328.clash.service

import android.content.Intent
import com.github.kr328.clash.BaseActivity.Event
import com.github.kr328.clash.OpenScreen
import com.github.kr328.clash.awaitHttp
import com.github.kr328.clash.backend.BackendStandIn
import com.github.kr328.clash.backend.BackendStandIn.GROUP
import com.github.kr328.clash.common.compat.startForegroundServiceCompat
import com.github.kr328.clash.core.bridge.Clash
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.util.startClashService
import com.github.kr328.clash.util.stopClashService
import com.github.kr328.clash.util.withClash
import com.github.kr328.clash.util.withProfile
import com.github.kr328.clash.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class LuxVpnServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun loadsProfileRunsVpnAndDeliversEventsToOpenScreen() {
        // Let the application's start-up calls finish before the test sends its own.
        awaitHttp()
        val backend = BackendStandIn.current
        // The screen is opened first so that it receives every event from this point on.
        val screen = Robolectric.buildActivity(OpenScreen::class.java).setup().get()
        runBlocking {
            withProfile {
                val uuid = create(Profile.Type.Url, "Eagle3")
                patch(uuid, "Eagle3", backend.subscribeUrl(), 0)
                commit(uuid)
                setActive(queryAll().single())
            }
        }

        // Robolectric only records started services. The test takes the recorded intent and runs
        // the service itself.
        app.startForegroundServiceCompat(Intent(app, LuxLoadConfigService::class.java))
        Robolectric.buildService(LuxLoadConfigService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        waitUntil("profile loaded") { screen.seen(Event.ProfileLoaded) }
        assertTrue(runBlocking { withClash { queryImport("Eagle3") } })

        // A non-null result means VPN consent is still missing, and no service is started.
        assertNotNull(app.startClashService()) // no VPN consent yet: nothing started
        assertNull(shadowOf(app).nextStartedService)
        // A null prepare result counts as consent already given.
        ShadowVpnService.setPrepareResult(null)
        assertNull(app.startClashService())
        val vpn = Robolectric.buildService(LuxVpnService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        waitUntil("clash started") { screen.seen(Event.ClashStart) }
        assertTrue(screen.clashRunning)

        runBlocking {
            withClash {
                assertEquals(listOf(GROUP), queryProxyGroupNames(true))
                assertEquals(backend.nodeNames(), queryProxyGroup(GROUP, ProxySort.Default).proxies.map { it.title })
                assertTrue(patchSelector(GROUP, "Japan-Tokyo"))
                // A node name that is not in the group is rejected, and the selection stays
                // unchanged.
                assertFalse(patchSelector(GROUP, "Nowhere-Else"))
                healthCheck(GROUP)
                val group = queryProxyGroup(GROUP, ProxySort.Default)
                assertEquals("Japan-Tokyo", group.now)
                // Every delay is below the timeout, so each node answered the health check.
                assertTrue(group.proxies.all { it.delay in 1 until Clash.DELAY_TIMEOUT })
            }
        }

        app.stopClashService()
        // Stopping only records the request, so the service is destroyed by hand.
        assertEquals(LuxVpnService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        vpn.destroy()
        waitUntil("clash stopped") { screen.seen(Event.ClashStop) }
        assertFalse(screen.clashRunning)
        // Only these four events are compared. The order shows that ProfileChanged comes before
        // ProfileLoaded, and ClashStart before ClashStop.
        assertEquals(listOf(Event.ProfileChanged, Event.ProfileLoaded, Event.ClashStart, Event.ClashStop),
            screen.received.filter { it in listOf(Event.ClashStop, Event.ClashStart, Event.ProfileLoaded, Event.ProfileChanged) })
    }
}
