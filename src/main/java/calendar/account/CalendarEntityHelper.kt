package calendar.account

import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity

/**
 * Readies a calendar row before the detail DAO writes it back: the row records when it was changed.
 */
object CalendarEntityHelper {
    @JvmStatic
    fun prepare(calendarEntity: CalendarEntity) {
        calendarEntity.updateTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun prepareForUpdate(calendarEntity: CalendarEntity) {
        prepare(calendarEntity)
    }
}
