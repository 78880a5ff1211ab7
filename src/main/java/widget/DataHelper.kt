package widget

import com.coloros.calendar.data.bean.EventWidgetBean

/** What the events widget shows: its rows, when to refresh, and how many events did not fit. */
class DataHelper {

    var events = ArrayList<EventWidgetBean>()

    /** RTC time of the next refresh; 0 or less schedules none. */
    var nextUpdateTime = -1L

    /** The events left out of the rows; more than 0 adds a footer row. */
    var daysShown = 0

    val nextTime: Long
        get() = nextUpdateTime

    val totalCount: Int
        get() = daysShown
}
