/*
 * Extends the event-info view model with an optional subtitle for the event held by
 * EventContinueManager. Whenever the base class updates the event time, showSubtitle is
 * recomputed. A subtitle is shown only for birthday, anniversary and countdown events, and
 * subtitle() builds matching text for those three types. With no event held, both methods log a
 * warning and return false or an empty string.
 */
package com.coloros.calendar.app.event.eventinfo.mini

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel
import com.coloros.calendar.app.home.month.EventUtils
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel
import com.coloros.calendar.utils.DateShiftUtils
import com.oplus.calendar.R
import log.Logger2
import repository.CalendarRepository
import app.calendar.util.CalendarTime2

class MiniEventInfoViewModel(application: Application, model: CalendarRepository) :
        EventInfoViewModel(application, model) {
    val showSubtitle = MutableLiveData(false)

    override fun updateEventTime() {
        super.updateEventTime()
        // Runs after the base update, so the flag reflects the event after its time has been
        // refreshed.
        showSubtitle.value = isShowSubtitle()
    }

    fun isShowSubtitle(): Boolean {
        val event: EventInfo? = EventContinueManager.getContinueEvent()
        if (event == null) {
            Logger2.warn(TAG, "isShowSubtitle: event is null.")
            return false
        }
        return when(event.mType) {
            CalendarEventModel.EditType.BIRTHDAY,
            CalendarEventModel.EditType.ANNIVERSARY,
            CalendarEventModel.EditType.COUNTDOWN -> true
            else -> false
        }
    }

    fun subtitle(): String {
        val manager = EventContinueManager
        val event: EventInfo? = manager.getContinueEvent()
        if (event == null) {
            Logger2.warn(TAG, "subtitle: event is null.")
            return ""
        }
        val application = OPlusCalendarApplication.getApplicationInstance()
        return when(event.mType) {
            CalendarEventModel.EditType.BIRTHDAY -> {
                // The lunar label plus the lunar date string is passed in as extra text. Every
                // SPLIT separator in the result is then replaced by a plain space.
                val birth = EventUtils.getBirthdayDateText(application, event, application.getString(R.string.lunar) + getLunarDateString())
                birth.replace(SPLIT, SPACE)
            }
            CalendarEventModel.EditType.ANNIVERSARY -> {
                val anniversary: String = EventUtils.getAnniversaryDateText(application, event, application.getString(R.string.anniversary_title))
                // Keeps only the text before the first SPLIT. For example, "A ‧ B ‧ C" becomes "A
                // ‧ " after replaceAfter and "A" after replace. Text with no SPLIT is returned
                // unchanged.
                anniversary.replaceAfter(SPLIT, "").replace(SPLIT, "")
            }
            CalendarEventModel.EditType.COUNTDOWN -> {
                // A null id from the manager is treated as 0.
                val continueId: Long = manager.getContinueId() ?: 0L
                // For example, a current time of 1000, mBegin of 500 and continueId of 300 give
                // 1200.
                val diff: Long = System.currentTimeMillis() + event.mBegin - continueId
                DateShiftUtils.getFromSelectDayNumberStr(parseTime(diff))
            }
            else -> ""
        }
    }

    /**
     * A null input yields null, a zero input yields a reset CalendarTime2, and any other value is
     * set directly as the time.
     */
    private fun parseTime(milliTime: Long?): CalendarTime2? {
        return if(milliTime == null){
            null
        } else {
            val date = CalendarTime2()
            if(milliTime == 0L) {
                date.reset()
            } else {
                date.set(milliTime)
            }
            date
        }
    }

    companion object {
        const val TAG = "MiniEventInfoViewModel"
        /**
         * Separator that the birthday and anniversary branches look for in the generated date
         * text.
         */
        const val SPLIT = " ‧ "
        const val SPACE = " "
        const val NEWLINE = "\n"
    }
}
