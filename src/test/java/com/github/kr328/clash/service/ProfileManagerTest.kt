package com.github.kr328.clash.service

import com.github.kr328.clash.awaitHttp
import com.github.kr328.clash.backend.BackendStandIn
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.core.model.FetchStatus.Action.FetchConfiguration
import com.github.kr328.clash.core.model.FetchStatus.Action.Verifying
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.util.withProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ProfileManagerTest {
    private val backend get() = BackendStandIn.current
    private val statuses = mutableListOf<FetchStatus>()

    @Test
    fun profileIsCreatedFetchedCommittedAndActivated() = runBlocking {
        awaitHttp()
        val url = backend.subscribeUrl()
        withProfile {
            val uuid = create(Profile.Type.Url, "Eagle3")
            // A newly created profile is not imported until it is committed.
            assertFalse(queryAll().single().imported)
            patch(uuid, "Eagle3", url, 0)
            commit(uuid) { statuses += it }
            // Committing does not make the profile active; setActive has to be called as well.
            assertNull(queryActive())
            setActive(queryAll().single())
            val active = queryActive()!!
            assertEquals(listOf(uuid, "Eagle3", url, true, true),
                listOf(active.uuid, active.name, active.source, active.imported, active.active))
            assertEquals("Eagle3", queryName(uuid))
        }
        // One fetch step at progress 0, then two verifying steps at 1 and 2.
        assertEquals(listOf(FetchConfiguration to 0, Verifying to 1, Verifying to 2),
            statuses.map { it.action to it.progress })
        // The last status carries the profile name as its argument.
        assertEquals(listOf("Eagle3"), statuses.last().args)
    }

    @Test
    fun failedFetchLeavesProfileNotImported() = runBlocking {
        awaitHttp()
        withProfile {
            val uuid = create(Profile.Type.Url, "Eagle3")
            patch(uuid, "Eagle3", backend.baseUrl() + "/missing.yaml", 0)
            assertTrue(runCatching { commit(uuid) { statuses += it } }.exceptionOrNull() is IOException)
            assertFalse(queryAll().single().imported)
        }
        // A failed fetch stops before any verifying step is reported.
        assertEquals(listOf(FetchConfiguration), statuses.map { it.action })
    }
}
