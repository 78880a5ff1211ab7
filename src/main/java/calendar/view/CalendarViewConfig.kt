/*
 * Maps calendar tab positions and the saved month-menu choice onto indexes into the view-mode name
 * list, and decides whether a to-do tab is shown. The to-do tab's visibility comes from the
 * platform version check and task support, and it drives the card-group titles.
 */
package calendar.view

import app.util.MetaDataUtils
import app.util.VersionUtil
import calendar.settings.CalendarPreferences
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R

object CalendarViewConfig {
    @JvmField
    val TAG = CalendarViewConfig.javaClass.getSimpleName()

    /**
     * getViewIndex's numbers index into this order, so reordering the entries changes which view
     * each index selects; each read builds a new array.
     */
    @JvmStatic
    val viewModeNames: Array<String>
        get() = arrayOf<String>(
            "year",
            "month_structuring",
            "week",
            "events",
            "todo",
            "month_time_line",
            "month_overview"
        )

    @JvmStatic
    fun getViewIndex(position: Int): Int {
        if (position != 0) {
            return 4
        }
        return when (CalendarPreferences.getInstance().mouthMenuSelectedType) {
            "month_year" -> 0
            "month_week" -> 2
            "month_event" -> 3
            "month_time_line" -> 5
            "month_overview" -> 6
            else -> 1
        }
    }

    @JvmStatic
    fun getCardGroupTitles(): Array<String> = if (this.isTodoTabVisible) {
        arrayOf<String>(
            ResourcesUtils.getString3(R.string.card_group_title),
            ResourcesUtils.getString3(R.string.todo_tab_title)
        )
    } else {
        arrayOf<String>(ResourcesUtils.getString3(R.string.card_group_title))
    }

    @JvmStatic
    val isTodoTabVisible: Boolean
        get() = VersionUtil.isOplusVersionAtLeast37() && MetaDataUtils.isSupportTask()

    /**
     * Index 4 (the to-do entry) yields 1, and every other index, including 0 and 2, yields 0 in
     * either branch.
     */
    @JvmStatic
    fun getViewModeState(i: Int): Int {
        val isWeekAndSchedule2 = CalendarPreferences.getInstance().isWeekAndSchedule
        if (!isWeekAndSchedule2 && this.isTodoTabVisible) {
            return when (i) {
                0, 2 -> 0
                4 -> 1
                else ->
                    0
            }
        }
        return when (i) {
            0, 2 -> 0
            4 -> 1
            else ->
                0
        }
    }
}
