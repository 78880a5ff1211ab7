/*
 * Checks DateRangeChecker.isWithinSixDays at noon on each day from yesterday to a week ahead.
 */
package com.android.calendar.module.subscription.almanac.adapter

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DateRangeCheckerTest {

    @Test
    fun acceptsTodayAndTheNextSixDaysOnly() {
        // Noon keeps each shifted time clear of the day's edges.
        val day = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12) }
        val accepted = (-1..7).map { offset ->
            val time = (day.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, offset) }
            DateRangeChecker.isWithinSixDays(time.timeInMillis)
        }
        // Of the offsets -1 to 7, only 0 to 6 are accepted: today and the six days after it.
        assertEquals(listOf(false, true, true, true, true, true, true, true, false), accepted)
    }
}
