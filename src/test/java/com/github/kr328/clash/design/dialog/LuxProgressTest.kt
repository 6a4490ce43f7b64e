package com.github.kr328.clash.design.dialog

import android.os.Looper
import android.widget.TextView
import com.github.kr328.clash.OpenScreen
import com.privomex.master.ae.safe.best.free.vpn.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class LuxProgressTest {
    @Test
    fun dialogShowsWhileBlockRunsAndGoesWhenItFails() {
        val screen = Robolectric.buildActivity(OpenScreen::class.java).setup().get()
        val gate = CompletableDeferred<Unit>()
        val job = screen.launch {
            // runCatching keeps the IOException inside this job, so the failure does not reach the
            // screen's scope.
            runCatching {
                screen.withModelProgressBar {
                    configure { setText("Verifying") }
                    gate.await()
                }
            }
        }
        // The dialog is shown by work posted to the main thread, so the looper has to idle before
        // the dialog exists.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Verifying", dialog.findViewById<TextView>(R.id.text).text.toString())

        // The block fails instead of finishing normally, to check that the dialog is also
        // dismissed when an error is thrown.
        gate.completeExceptionally(IOException("fetch failed"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(job.isCompleted)
        assertFalse(dialog.isShowing)
    }
}
