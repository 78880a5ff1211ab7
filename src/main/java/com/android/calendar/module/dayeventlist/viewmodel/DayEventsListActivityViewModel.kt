/*
 * Reads a day from the launching Intent and turns it into display text for a day's event list. The
 * title and day tag go into ObservableField values for data binding, and a month-day line plus an
 * optional lunar or alternate-calendar line go into LiveData. parseTime builds the CalendarTime2
 * that setTime and setFielxbleTime then take; both setters return without change on null. The two
 * setters fill separate fields, so a screen needing all four must call both.
 */
package com.android.calendar.module.dayeventlist.viewmodel

import android.app.Application
import android.content.Intent
import android.text.format.DateUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.calendar.misc.ExpCalendarHelper
import app.calendar.util.CalendarTime2
import com.android.calendar.agenda.ui.AgendaAdapterHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.TimeTextUtils
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import app.util.AppContextHolder
import repository.CalendarRepository

class DayEventsListActivityViewModel(
    application: Application,
    model: CalendarRepository
) : OBaseViewModel(application,model) {

    var title = ObservableField<String>()
    var subTitle = ObservableField<String>()
    var monthDay = MutableLiveData<String>()
    var lunarDay = MutableLiveData<String>()

    /**
     * Returns null only when the intent itself is null; a missing or zero "home_time" extra falls
     * back to the current moment, so epoch 0 cannot be passed as a real instant.
     */
    fun parseTime(intent: Intent?): CalendarTime2? {
        var time : CalendarTime2? = null
        if (null != intent) {
            val timeMills = intent.getLongExtra("home_time", 0)
            time = CalendarTime2()
            if (timeMills == 0L) {
                time.setToNow()
            } else {
                time.setTimeMillis(timeMills)
            }
        }
        return time
    }

    fun setFielxbleTime(time: CalendarTime2?) {
        if (null == time) return
        // Built in the time's own zone so the lunar and alternate formatters read the same date
        // fields that are shown.
        val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone(time.timezone))
        calendar.timeInMillis = time.toMillis(true)
        val timeData = StringBuilder()
        // The day tag becomes the prefix of monthDay, joined to the date by two spaces.
        val subTitleStr = TimeTextUtils.getDayTag(time)
        val builder = StringBuilder(50)
        val f = Formatter(builder, Locale.getDefault())
        // Equal start and end millis format a single date, FORMAT_NO_YEAR drops the year, and
        // passing time.timezone renders it in that zone rather than the device default.
        val newDate: String = DateUtils.formatDateRange(
            CustomBaseApplication.getApplication(),
            f,
            time.toMillis(true),
            time.toMillis(true),
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR,
            time.timezone
        ).toString()
        monthDay.value = "$subTitleStr  $newDate"
        // Branch order matters: the isEnabledByDefault text wins even in pad mode, lunar text
        // appears only in pad mode otherwise, and the last branch clears the value so text from an
        // earlier day does not linger.
        if (CalendarUtils2.isEnabledByDefault()) {
            lunarDay.value = ExpCalendarHelper.formatExpCalendar(calendar)
        } else if (CalendarNavigation.isPadMode()) {
            timeData.append(AgendaAdapterHelper.getLunarDateText(calendar))
            lunarDay.value = timeData.toString()
        } else {
            lunarDay.value = ""
        }
    }

    /**
     * Updates only title and subTitle; monthDay and lunarDay change only through setFielxbleTime.
     */
    fun setTime(time: CalendarTime2?) {
        setTitle(time)
    }

    private fun setTitle(time: CalendarTime2?) {
        time?.let {
            var timeZone: TimeZone = TimeZone.getTimeZone(time.timezone)
            var calendar: Calendar = Calendar.getInstance(timeZone)
            calendar.timeInMillis=time.toMillis(true)
            // Same calendar day in the default time zone
            var dayCalendar: Calendar = Calendar.getInstance()
            // The indexed set calls Calendar.set(year, month, day), copying only date fields while
            // the time of day stays at creation. For example, 00:30 on the 5th in UTC+9 is 15:30
            // on the 4th in UTC, but a UTC device still formats the 5th.
            dayCalendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH]] = calendar[Calendar.DAY_OF_MONTH]
            title.set( CalendarUtils2.formatDateTime(
                AppContextHolder.context,
                dayCalendar.timeInMillis,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
            ))
            subTitle.set(TimeTextUtils.getDayTag(time))

        }
    }

}
