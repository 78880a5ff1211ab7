package recurrence

import android.text.format.Time
import com.coloros.calendar.common.RecurrenceOptions

/**
 * Expands a repeating task: the starts of its occurrences from [expand]'s range start up to and
 * including its range end, which the tasks' count and until arithmetic relies on.
 */
class RecurrenceExpander {

    /** The starts in [rangeStartMillis, rangeEndMillis], in order; a range end of -1 means no end. */
    fun expand(dtStart: Time, options: RecurrenceOptions, rangeStartMillis: Long, rangeEndMillis: Long): LongArray =
        RecurrenceProcessor().expand(
            dtStart, options, rangeStartMillis, if (rangeEndMillis == -1L) -1L else rangeEndMillis + 1
        )
}
