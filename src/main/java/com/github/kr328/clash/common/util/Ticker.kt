package com.github.kr328.clash.common.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.delay

/**
 * Sends the current time every period milliseconds while someone receives; belongs to the
 * calling scope and ends with it.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun CoroutineScope.ticker(period: Long): ReceiveChannel<Long> {
    return produce {
        while (true) {
            // The first tick is sent immediately. send suspends until it is received, so ticks
            // never pile up and each gap is period plus any wait.
            send(System.currentTimeMillis())
            delay(period)
        }
    }
}
