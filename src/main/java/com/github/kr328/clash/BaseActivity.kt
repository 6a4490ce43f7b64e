package com.github.kr328.clash

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.github.kr328.clash.design.Design
import com.github.kr328.clash.design.store.UiStore
import com.github.kr328.clash.util.ActivityResultLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Base of every screen: runs main() on the main thread once created, shows a Design, and
 * receives the service broadcasts (through remote.Remote) and its own lifecycle as events.
 */
abstract class BaseActivity<D : Design<*>> : AppCompatActivity(), CoroutineScope by MainScope() {
    /**
     * ActivityStart and ActivityResume are sent from the lifecycle callbacks below; the service
     * events come from Remote.
     */
    enum class Event {
        ServiceRecreated,
        ActivityStart,
        ActivityStop,
        ClashStop,
        ClashStart,
        ProfileLoaded,
        ProfileChanged,
        ActivityResume,
    }

    val uiStore by lazy { UiStore(this) }

    /**
     * Unlimited, so delivering an event never blocks and screens that never read lose nothing
     * but memory.
     */
    val events = Channel<Event>(Channel.UNLIMITED)

    val clashRunning: Boolean
        get() = com.github.kr328.clash.util.clashRunning

    var design: D? = null
        private set

    abstract suspend fun main()

    fun setContentDesign(design: D) {
        this.design = design
        setContentView(design.root)
    }

    /**
     * Launches the contract and suspends until its result arrives.
     */
    suspend fun <I, O> startActivityForResult(contract: ActivityResultContract<I, O>, input: I): O {
        // Registering with the result registry and launching are done on the main thread.
        return withContext(Dispatchers.Main) {
            // Each request gets a fresh key, e.g. BaseActivity.request.0 and then .1, so two
            // pending requests never replace each other's callback in the registry.
            val key = "BaseActivity.request." + nextRequestKey.getAndIncrement()
            ActivityResultLifecycle().use { unlock ->
                suspendCoroutine { continuation ->
                    activityResultRegistry.register(key, this, contract) {
                        // The coroutine resumes with the contract's output, so the caller receives
                        // O directly.
                        continuation.resume(it)
                    }.apply { unlock() }.launch(input)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // main() runs in the activity's MainScope, so the cancel() in onDestroy also ends it.
        launch {
            main()
        }
    }

    override fun onStart() {
        super.onStart()
        // trySend never suspends; on an unlimited channel it fails only once the channel is
        // closed, and the result is ignored.
        events.trySend(Event.ActivityStart)
    }

    override fun onResume() {
        super.onResume()
        events.trySend(Event.ActivityResume)
    }

    override fun onDestroy() {
        // Cancels main() and every coroutine launched in this scope before the activity is torn
        // down.
        cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * The counter is process-wide, so a key is not reused after the activity is recreated.
         */
        private val nextRequestKey = AtomicInteger(0)
    }
}
