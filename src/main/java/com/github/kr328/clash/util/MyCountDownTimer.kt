package com.github.kr328.clash.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A CountDownTimer whose length can be changed and which can be started again after cancel or
 * finish. Ticks every second on the main thread; mCancelled is true while it does not run.
 */
abstract class MyCountDownTimer(millisInFuture: Long) {
    var mMillisInFuture: Long = millisInFuture
    var mCancelled: Boolean = true
        private set

    private val mCountdownInterval = 1000L
    private var mStopTimeInFuture = 0L
    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            synchronized(this@MyCountDownTimer) {
                if (mCancelled) return
                val millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime()
                if (millisLeft <= 0) {
                    mCancelled = true
                    onFinish()
                    return
                }
                val lastTickStart = SystemClock.elapsedRealtime()
                onTick(millisLeft)
                // The next tick comes one interval after this one started, or at the end when
                // less than an interval is left.
                val tickDuration = SystemClock.elapsedRealtime() - lastTickStart
                var delay = if (millisLeft < mCountdownInterval) {
                    millisLeft - tickDuration
                } else {
                    mCountdownInterval - tickDuration
                }
                while (delay < 0) delay += mCountdownInterval
                handler.postDelayed(this, delay)
            }
        }
    }

    fun setMillisInFuture(millisInFuture: Long) {
        mMillisInFuture = millisInFuture
    }

    @Synchronized
    fun start() {
        handler.removeCallbacks(tick)
        mCancelled = false
        if (mMillisInFuture <= 0) {
            mCancelled = true
            onFinish()
            return
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture
        handler.post(tick)
    }

    @Synchronized
    fun cancel() {
        mCancelled = true
        handler.removeCallbacks(tick)
    }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()
}
