package com.github.kr328.clash

import android.os.Bundle
import android.os.Looper
import com.github.kr328.clash.design.Design
import com.github.kr328.clash.util.HttpUtil
import com.privomex.master.ae.safe.best.free.vpn.R
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf

/**
 * A screen that is open and keeps the events it is sent (test fixture).
 */
class OpenScreen : BaseActivity<Design<Unit>>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    override suspend fun main() {}

    val received = mutableListOf<Event>()

    fun seen(event: Event): Boolean {
        // Drains everything queued so far without suspending. received keeps earlier events, so
        // seen stays true once an event has arrived.
        while (true) received += events.tryReceive().getOrNull() ?: break
        return event in received
    }
}

/**
 * Runs the main looper until condition holds (work on other threads needs wall time).
 */
fun waitUntil(what: String, condition: () -> Boolean) {
    // A 15 s limit turns a missing event into a failure instead of a hung test.
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        // idle runs the work posted to the main thread, and the sleep gives background threads
        // time to progress.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/**
 * Waits until the client has no call queued or running (a callback's follow-up call is queued
 * before its own call counts as finished).
 */
fun awaitHttp(client: OkHttpClient = HttpUtil.mInstance.mOkHttpClient) =
    waitUntil("HTTP calls") { client.dispatcher.runningCallsCount() + client.dispatcher.queuedCallsCount() == 0 }
