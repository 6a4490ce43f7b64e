package com.github.kr328.clash.util

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import com.github.kr328.clash.OpenScreen
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityResultLifecycleTest {
    @Test
    fun screenGetsTheResultOfWhatItStarted() {
        val screen = Robolectric.buildActivity(OpenScreen::class.java).setup().get()
        var result: ActivityResult? = null
        // The coroutine suspends until the started activity hands back its result.
        screen.launch { result = screen.startActivityForResult(ActivityResultContracts.StartActivityForResult(), Intent("consent")) }
        // Runs the coroutine up to the point where it starts the activity.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals("consent", started.intent.action)
        // Delivering the result resumes the coroutine with it.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, result!!.resultCode)
    }

    @Test
    fun lifecycleResumesOnUnlockAndIsDestroyedWhenBlockFails() {
        val owner = ActivityResultLifecycle()
        val states = mutableListOf<Lifecycle.State>()
        val failure = runCatching {
            runBlocking {
                // The owner is CREATED inside the block, RESUMED after unlock(), and DESTROYED
                // once the block throws.
                owner.use { unlock ->
                    states += lifecycle.currentState
                    unlock()
                    states += lifecycle.currentState
                    throw IllegalStateException("cancelled")
                }
            }
        }.exceptionOrNull()
        // The block's exception passes out of use() unchanged.
        assertTrue(failure is IllegalStateException)
        assertEquals(listOf(Lifecycle.State.CREATED, Lifecycle.State.RESUMED, Lifecycle.State.DESTROYED),
            states + owner.lifecycle.currentState)
    }
}
