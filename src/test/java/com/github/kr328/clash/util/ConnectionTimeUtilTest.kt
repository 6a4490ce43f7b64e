package com.github.kr328.clash.util

import org.junit.Assert.assertEquals
import org.junit.Test

class ConnectionTimeUtilTest {
    private val util = ConnectionTimeUtil.mInstance

    /** hh:mm:ss as the main and result screens join the three parts. */
    private fun text(millis: Long) =
        "${util.getMillisToHours(millis)}:${util.getMillisToMinutes(millis)}:${util.getMillisToSeconds(millis)}"

    @Test
    fun countdownTextOfSessionAddedTimeAndEdgeValues() {
        // 30 minutes, the session length the main screen starts with, gives 00:30:00.
        assertEquals("00:30:00", text(30 * 60_000L))
        // hours_2 adds two hours: 00:30:00 becomes 02:30:00.
        assertEquals("02:30:00", text(30 * 60_000L + util.hours_2))
        // Single digits get a leading zero, and 9_999 ms rounds down to 9 s.
        assertEquals("09:09:09", text(9 * 3_600_000L + 9 * 60_000L + 9_999))
        assertEquals("10:10:10", text(10 * 3_600_000L + 10 * 60_000L + 10_000))
        // 86_399_999 ms is one millisecond under a day, so it shows 23:59:59.
        assertEquals("23:59:59", text(86_399_999))
    }
}
