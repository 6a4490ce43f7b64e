/*
 * A scheduled thread pool that reports task failures. After each task, afterExecute either takes
 * the thrown exception or, for a finished future, calls get() to surface its outcome, then formats
 * a message with a, passes it to callback b and hands the throwable to callback a.
 */
package com.ironsource.environment.e

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor

internal class e(
    threadCount: Int = f.a(),
    val a: (ex: Throwable?) -> Unit = {},
    val b: (msg: String) -> Unit = {}
) : ScheduledThreadPoolExecutor(threadCount, c()) {

    fun a(msg: String): String {
        return javaClass.name + " " + "RuntimeException caught: " + msg
    }

    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        if (t != null) {
            b(a(t.toString()))
            a.invoke(t)
        } else if (r is Future<*> && r.isDone) {
            try {
                // Only done futures reach here, so get() returns at once and rethrows any stored
                // failure.
                r.get()
            } catch (ce: CancellationException) {
                b(a(ce.toString()))
                a.invoke(ce)
            } catch (ee: ExecutionException) {
                b(a(ee.toString()))
                a.invoke(ee.cause)
            } catch (ie: InterruptedException) {
                b(a(ie.toString()))
                Thread.currentThread().interrupt()
            }

        }
    }
}
