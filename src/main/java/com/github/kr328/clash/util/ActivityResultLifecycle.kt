/*
 * Gives a coroutine block its own lifecycle owner: created while the block runs, resumed once the
 * block calls its unlock callback, and destroyed when the block ends.
 */
package com.github.kr328.clash.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class ActivityResultLifecycle : LifecycleOwner {
    override val lifecycle: LifecycleRegistry = LifecycleRegistry(this)

    init {
        lifecycle.currentState = Lifecycle.State.INITIALIZED
    }

    suspend fun <T> use(block: suspend ActivityResultLifecycle.(unlock: () -> Unit) -> T): T {
        try {
            lifecycle.currentState = Lifecycle.State.CREATED

            return block(this) { lifecycle.currentState = Lifecycle.State.RESUMED }
        } finally {
            // NonCancellable lets the DESTROYED move run even when the coroutine was cancelled.
            withContext(NonCancellable) {
                lifecycle.currentState = Lifecycle.State.DESTROYED
            }
        }
    }
}
