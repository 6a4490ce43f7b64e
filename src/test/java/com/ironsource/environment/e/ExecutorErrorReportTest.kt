package com.ironsource.environment.e

import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

// The ironSource executor reports a task's failure to its error handler and its message handler.
class ExecutorErrorReportTest {
    /**
     * The handlers can run on a pool thread while the test thread reads, so both lists are
     * copy-on-write.
     */
    private val errors = CopyOnWriteArrayList<Throwable?>()
    private val messages = CopyOnWriteArrayList<String>()
    private val executor = e(1, { errors.add(it) }, { messages.add(it) })

    /**
     * Shutting down and waiting makes sure every task and its handler calls have finished before
     * the asserts; a wait over 10 s fails the test.
     */
    private fun finish() {
        executor.shutdown()
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS))
    }

    @Test
    fun failedTaskIsReportedToBothHandlers() {
        val failure = IllegalStateException("no fill")
        executor.execute { throw failure }
        finish()
        assertEquals(listOf(failure), errors)
        // The error handler gets the thrown exception itself, but the message names it wrapped in
        // an ExecutionException.
        assertEquals(
            listOf("com.ironsource.environment.e.e RuntimeException caught: java.util.concurrent.ExecutionException: $failure"),
            messages
        )
    }

    @Test
    fun successIsSilentAndCancellationIsReported() {
        val self = CompletableFuture<Future<*>>()
        executor.submit(Runnable { })
        executor.submit(Callable { "done" })
        // The task cancels its own future. self.get() blocks until submit has returned that
        // future, so the task may start before self is completed.
        self.complete(executor.submit(Runnable { self.get().cancel(false) }))
        finish()
        // Only the cancelled task is reported; the Runnable and the Callable that finish normally
        // call neither handler.
        assertEquals(1, errors.size)
        assertTrue(errors[0] is CancellationException)
        assertEquals(listOf("com.ironsource.environment.e.e RuntimeException caught: ${errors[0]}"), messages)
    }
}
