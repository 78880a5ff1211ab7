/*
 * Holds one to-do row for the calendar's to-do list and builds the text shown for it. The
 * companion's fromCursor fills an instance from a task or task-instance query row, using the
 * task's color index and formatting its display time from the fields already read. countSummary
 * and countTitle turn the attached suggestion list into a greyed-separator summary line and a
 * pluralised count. The fields are mutable, so callers edit rows in place or take a copy first.
 */
package com.android.calendar.ui.main.calendar.todo

import android.database.Cursor
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.Keep
import com.android.calendar.ui.main.calendar.todo.utils.TodoDateFormatter
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.suggest.SuggestEventInfo
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R
import com.oplus.todotaskability.TodoColor
import java.util.regex.Pattern

/**
 * Kept from shrinking; equals, hashCode and copy cover only the constructor properties, so the
 * pattern below is left out of them.
 */
@Keep
data class TodoData(
    var taskId: Long = 0L,
    var instanceId: Int = 0,
    var begin: Long = 0L,
    var allDay: Int = 0,
    var isGroup: Boolean = false,
    var groupName: String = "",
    var groupId: Int = 0,
    var todoName: String = "",
    var todoColor: Int = R.color.color_FF00BD13_single,
    var todoBgColor: Int = R.color.color_FF0066FF_single,
    var todoFinishTime: Long = 0L,
    var isFinish: Boolean = false,
    var isRemove: Boolean = false,
    var isEditModeCheck: Boolean = false,
    var isExpand: Boolean = true,
    var isEditMode: Boolean = false,
    var childCount: Int = 0, //组内子项个数
    var isFold: Boolean = false, //是否折叠
    var createTime: Long = 0L,
    var sortTime: Long = 0L,
    var dtStart: Long? = null,
    var localGlobalId: String = "",
    var star: Int = 0,
    var subTodo: TodoData? = null,
    var line1Color: Int = 0,
    var line2Color: Int = 0,
    var rrule: String? = null,
    var junlianDay: Int = 0,
    var taskStatus: Int = 0,
    var hasAlarm: Int? = 0,    //是否有闹钟
    var hasForceReminder: Int? = 0,
    var showTime: String? = null,   //显示的时间
    var isSuggest: Boolean = false,
    var suggestEventInfoList: List<SuggestEventInfo>? = null,
    var moveTask: Boolean = false,
    var localId: String = ""
) {

    /**
     * A shallow data-class copy, so subTodo and suggestEventInfoList are shared with the original,
     * not duplicated.
     */
    fun createNewTodo(): TodoData {
        return this.copy()
    }

    /**
     * Compiled once per instance and matches the literal bar character, so any bar inside a title
     * is greyed as well.
     */
    private val pattern: Pattern = Pattern.compile(PATTERN_DELIMITER, Pattern.CASE_INSENSITIVE)

    /**
     * Joins the non-empty suggestion titles with DELIMITER and greys each bar. For example, titles
     * "A", "", "B" give "A  |  B", with a grey span over index 3 to 4.
     */
    fun countSummary(): CharSequence {
        val summaryBuild = SpannableStringBuilder()
        if (suggestEventInfoList != null) {
            suggestEventInfoList?.forEach {
                // Null or empty titles are skipped without adding a separator, so no doubled
                // delimiters appear.
                if (it.title.isNullOrEmpty()) {
                    return@forEach
                }
                summaryBuild.append(it.title ?: "")
                summaryBuild.append(DELIMITER)
            }
        }
        // Every title appended one trailing DELIMITER, so its five characters are cut from the
        // end; an empty list leaves nothing to cut.
        if (summaryBuild.isNotEmpty()) {
            summaryBuild.delete(summaryBuild.length - DELIMITER.length, summaryBuild.length)
        }
        val color = OPlusCalendarApplication.getApplicationInstance().getColor(
            R.color.color_42000000
        )
        // Spans are set after the trim, so only separators between titles, and bars inside titles,
        // get the grey color.
        val matcher = pattern.matcher(summaryBuild)
        while (matcher.find()) {
            summaryBuild.setSpan(
                ForegroundColorSpan(color), matcher.start(), matcher.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return summaryBuild
    }

    fun countTitle(): String {
        // Counts every suggestion, including those with empty titles that countSummary skips; a
        // null list counts as 0.
        val mCount = suggestEventInfoList?.size ?: 0
        // The count is passed twice, once to choose the plural form and once as the format
        // argument.
        return ResourcesUtils.getQuantityString2(
            ResourcesUtils.getAppContext(),
            R.plurals.suggest_task_tip_count_all, mCount, mCount
        )
    }

    companion object {
        private const val TAG = "TodoData"
        private const val VALUE_24 = 24
        private const val VALUE_16 = 16
        private const val VALUE_8 = 8
        private const val VALUE_255 = 255
        private const val VALUE_ALPHA_4 = 0.4f
        private const val VALUE_WHITE = 255
        private const val PATTERN_DELIMITER = "\\|"
        private const val DELIMITER = "  |  "

        /**
         * For a task query, _id is the task's own id and the instance-only columns are not read.
         * Otherwise the row is an instance, where _id is the instance id and task_id links it to
         * its task.
         */
        fun fromCursor(cursor: Cursor, isTaskQuery: Boolean = false): TodoData {
            val todoData = TodoData()
            if (isTaskQuery) {
                todoData.taskId = cursor.getLong(cursor.getColumnIndex("_id"))
            } else {
                todoData.taskId =
                    cursor.getLong(cursor.getColumnIndex("task_id"))
                todoData.instanceId =
                    cursor.getInt(cursor.getColumnIndex("_id"))
                todoData.begin =
                    cursor.getLong(cursor.getColumnIndex("begin"))
                todoData.junlianDay =
                    cursor.getInt(cursor.getColumnIndex("day"))
            }
            todoData.allDay =
                cursor.getInt(cursor.getColumnIndex("allDay"))
            todoData.taskStatus =
                cursor.getInt(cursor.getColumnIndex("task_status"))
            todoData.todoName =
                cursor.getString(cursor.getColumnIndex("content"))
            val index = cursor.getColumnIndex("dtstart")
            // A SQL NULL stays null here instead of becoming 0, so a task with no start time stays
            // distinct from one whose start is 0.
            todoData.dtStart = if (cursor.isNull(index)) {
                null
            } else {
                cursor.getLong(index)
            }
            val indexColor = cursor.getColumnIndex("color")
            todoData.todoColor =
                TodoColor.createByIndex(if (cursor.isNull(indexColor)) -1 else cursor.getInt(indexColor)).color
            todoData.todoBgColor =
                TodoColor.createByIndex(if (cursor.isNull(indexColor)) -1 else cursor.getInt(indexColor)).bgColor
            todoData.todoFinishTime =
                cursor.getLong(cursor.getColumnIndex("finish_time"))
            // A task counts as finished exactly when it has a non-zero finish time.
            todoData.isFinish = todoData.todoFinishTime != 0L
            todoData.star =
                cursor.getInt(cursor.getColumnIndex("star"))
            todoData.sortTime =
                cursor.getLong(cursor.getColumnIndex("sort_time"))
            todoData.createTime =
                cursor.getLong(cursor.getColumnIndex("create_time"))
            todoData.localGlobalId =
                cursor.getString(cursor.getColumnIndex("local_global_id"))
                    ?: ""
            todoData.rrule =
                cursor.getString(cursor.getColumnIndex("rrule"))
            todoData.hasAlarm =
                cursor.getInt(cursor.getColumnIndex("has_alarm"))
            todoData.hasForceReminder =
                cursor.getInt(cursor.getColumnIndex("force_reminder"))
            // Runs after the fields above are filled, so the formatter sees their values from this
            // row.
            todoData.showTime = TodoDateFormatter.describeTodo(todoData)
            todoData.localId =
                cursor.getString(cursor.getColumnIndex("local_id"))
                    ?: ""
            return todoData
        }
    }

}
