package com.github.kr328.clash.store

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStoreTest {
    @Test
    fun updatedAtIsKeptAcrossStores() {
        val app = RuntimeEnvironment.getApplication()
        // Returns -1 while no value has ever been stored.
        assertEquals(-1L, AppStore(app).updatedAt)
        // A new AppStore is used for each access, so the read proves the value was stored and not
        // just held in the object.
        AppStore(app).updatedAt = 1_700_000_000_000L
        assertEquals(1_700_000_000_000L, AppStore(app).updatedAt)
    }
}
