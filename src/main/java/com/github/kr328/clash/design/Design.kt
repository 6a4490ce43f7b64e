/*
 * Provides a base for screen designs that own a root view, a Surface holding window insets and an
 * unbounded channel of requests of type R. When built with an AppCompatActivity, it listens for
 * inset changes on the window's decor view, stores changed insets in the surface and notifies data
 * binding, then asks for insets to be applied. The toast helpers switch to the main thread and
 * show a Snackbar anchored on root.
 */
package com.github.kr328.clash.design

import android.content.Context
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.github.kr328.clash.design.ui.Surface
import com.github.kr328.clash.design.ui.ToastDuration
import com.github.kr328.clash.design.util.setOnInsertsChangedListener
import com.google.android.material.snackbar.Snackbar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

@Suppress("MemberVisibilityCanBePrivate")
abstract class Design<R>(val context: Context) : CoroutineScope by CoroutineScope(Dispatchers.Unconfined) {
    abstract val root: View
    // A field for the generated bindings that read self.surface; others call getSurface().
    @JvmField
    val surface = Surface()

    fun getSurface(): Surface = surface

    /**
     * With UNLIMITED capacity, send never suspends, and requests queue until a consumer receives
     * them.
     */
    val requests = Channel<R>(Channel.UNLIMITED)

    init {
        if (context is AppCompatActivity) {
            val activityRoot = context.window.decorView

            activityRoot.setOnInsertsChangedListener { insets ->
                if(insets != surface.insets) {
                    surface.insets = insets
                    surface.notifyPropertyChanged(BR.insets)
                }
            }
            activityRoot.requestApplyInsets()
        }
    }

    suspend fun showToast(resId: Int, duration: ToastDuration, configure: Snackbar.() -> Unit = {}) {
        // Resolves the string resource, then delegates; the default configure leaves the Snackbar
        // as built.
        return showToast(context.getString(resId), duration, configure)
    }

    suspend fun showToast(
        message: CharSequence,
        duration: ToastDuration,
        configure: Snackbar.() -> Unit
    ) {
        // The Snackbar is built and shown on the main thread whatever dispatcher the caller is on.
        withContext(Dispatchers.Main) {
            Snackbar.make(
                root,
                message,
                when (duration) {
                    ToastDuration.Short -> Snackbar.LENGTH_SHORT
                    ToastDuration.Long -> Snackbar.LENGTH_LONG
                    ToastDuration.Indefinite -> Snackbar.LENGTH_INDEFINITE
                }
            ).apply(configure).show()
        }
    }
}
