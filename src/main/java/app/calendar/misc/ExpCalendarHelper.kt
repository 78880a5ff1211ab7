/*
 * Builds a one-line label for the alternate calendar chosen in CalendarPreferences: the calendar's
 * name followed by the given day's date in that calendar. Type 1 gives lunar text, 2 Hebrew and 3
 * Islamic, and any other value gives an empty string. Hebrew and Islamic dates use an unspaced
 * form plus an extra string resource in landscape or compact layouts, and a spaced form otherwise.
 * A failure while formatting is logged, and whatever was appended before it is still returned.
 */
package app.calendar.misc

import calendar.settings.CalendarPreferences
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.foundation.uikitlib.monthview.getHebrewDateText
import com.coloros.calendar.foundation.uikitlib.monthview.getHebrewDateTextSpaced
import com.coloros.calendar.foundation.uikitlib.monthview.getIslamicDateText
import com.coloros.calendar.foundation.uikitlib.monthview.getIslamicDateTextSpaced
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R
import java.util.Calendar
import log.Logger2

object ExpCalendarHelper {

    /**
     * The preference is read on every call, so a change of calendar type shows up on the next call
     * without any reset.
     */
    fun formatExpCalendar(calendarTemp: Calendar): String {
        val expCalendarType = CalendarPreferences.getInstance().otherCalendarType
        val expCalendarValue = StringBuilder("")
        runCatching {
            when (expCalendarType) {
                1 -> { // Chinese
                    // Calendar.MONTH counts from zero, so it is shifted by one: a day in March,
                    // where MONTH is 2, is passed as month 3.
                    val lunarDate = LunarCalendar.getLunarDateText(
                        calendarTemp[Calendar.YEAR],
                        calendarTemp[Calendar.MONTH] + 1,
                        calendarTemp[Calendar.DAY_OF_MONTH]
                    )
                    expCalendarValue.append(
                        CustomBaseApplication.getApplication().resources.getString(R.string.lunar_chinese)
                    )
                    // The lunar label and date are joined with no separator, unlike the Hebrew and
                    // Islamic branches, which insert a space between them.
                    expCalendarValue.append(lunarDate)
                }
                2 -> { // Hebrew
                    expCalendarValue.append(
                        OPlusCalendarApplication.getApplicationInstance()
                            .getString(R.string.other_calendar_hebrew)
                    )
                    expCalendarValue.append(" ")
                    // In landscape or compact layouts the unspaced date is used and the
                    // calendar_month_header_sunday string is appended straight after it; otherwise
                    // only the spaced date is appended.
                    if (CalendarNavigation.isLandscapeLayout() || CalendarNavigation.isCompactMode()) {
                        expCalendarValue.append(
                            getHebrewDateText(
                                calendarTemp,
                                OPlusCalendarApplication.getApplicationInstance()
                            )
                        )
                        expCalendarValue.append(
                            ResourcesUtils.getResources3().getString(R.string.calendar_month_header_sunday)
                        )
                    } else {
                        expCalendarValue.append(
                            getHebrewDateTextSpaced(
                                calendarTemp,
                                OPlusCalendarApplication.getApplicationInstance()
                            )
                        )
                    }
                }
                3 -> { // Islamic
                    expCalendarValue.append(
                        OPlusCalendarApplication.getApplicationInstance()
                            .getString(R.string.other_calendar_islamic)
                    )
                    expCalendarValue.append(" ")
                    // This makes the same layout choice as the Hebrew branch, using the Islamic
                    // date helpers.
                    if (CalendarNavigation.isLandscapeLayout() || CalendarNavigation.isCompactMode()) {
                        expCalendarValue.append(
                            getIslamicDateText(
                                calendarTemp,
                                OPlusCalendarApplication.getApplicationInstance()
                            )
                        )
                        expCalendarValue.append(
                            ResourcesUtils.getResources3().getString(R.string.calendar_month_header_sunday)
                        )
                    } else {
                        expCalendarValue.append(
                            getIslamicDateTextSpaced(
                                calendarTemp,
                                OPlusCalendarApplication.getApplicationInstance()
                            )
                        )
                    }
                }
                else -> {
                    // Any other type, including no selection, leaves the builder empty, so the
                    // method returns an empty string.
                    Logger2.info("ExpCalendarTypeHelper", "getExpCalendarValue == no select calendar type")
                }
            }
        }.onFailure {
            // runCatching stops at the first call that throws, but text appended before it stays
            // in the builder, so a failing date lookup can still return the calendar name on its
            // own.
            Logger2.warn("ExpCalendarTypeHelper", "getExpCalendarValue error:${it.message}")
        }
        val result = expCalendarValue.toString()
        Logger2.info("ExpCalendarTypeHelper", "getExpCalendarValue == expCalendarType:$result")
        return result
    }

}
