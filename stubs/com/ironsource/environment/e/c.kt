// Stand-in for the ironSource SDK: thread factory of the executor e (numbered daemon threads).
package com.ironsource.environment.e

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class c : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread {
        val thread = Thread(r, "ironsource-executor-" + count.incrementAndGet())
        thread.isDaemon = true
        return thread
    }
}
