/*
 * Builds a list of date options, one per TaskDateSelect entry in declaration order: today,
 * tomorrow, then custom time. Each option is an inflated item with an icon and a label, and its
 * tag holds the chosen time in millis. A click passes that tag to itemClickListener, so callers
 * get a millis value for today or tomorrow and null for the custom option.
 */
package com.android.calendar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.util.TextSizeUtils
import com.android.calendar.todo.CalendarTimeUtils
import com.oplus.calendar.R
import com.oplus.todotaskability.databinding.ItemTaskTodoTimeLayoutBinding
import dayicon.DayOfMonthDrawable
import androidx.core.content.res.ResourcesCompat
import java.util.Calendar

class TodoTaskDateSelectLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The inflater is lazy, so it is first built when init adds the options.
     */
    private val inflater by lazy { createInflater(context) }
    var itemClickListener: ((Long?) -> Unit)? = null

    enum class TaskDateSelect(val type: Int, val labelId: Int) {
        TODAY(1, R.string.today),
        TOMORROW(2, R.string.tomorrow),
        NONE(0, R.string.custom_time),
    }

    fun addDateOption(select: TaskDateSelect) {
        var responseTime: Calendar? = null
        val drawable = when (select) {
            TaskDateSelect.TODAY -> {
                responseTime = CalendarTimeUtils.createCalendar(context)
                DayOfMonthDrawable(context, responseTime.get(Calendar.DAY_OF_MONTH))
            }

            TaskDateSelect.TOMORROW -> {
                responseTime = CalendarTimeUtils.createCalendar(context)
                // Adding one day rolls over month ends, so a calendar dated 31 January becomes 1
                // February and the icon shows 1.
                responseTime.add(Calendar.DATE, 1)
                DayOfMonthDrawable(context, responseTime.get(Calendar.DAY_OF_MONTH))
            }

            else -> {
                ResourcesCompat.getDrawable(resources, R.drawable.ic_todo_time_small, null)
            }
        }
        // Attaching to this layout appends each item in call order, so options appear in the order
        // they are added.
        val optionBinding = ItemTaskTodoTimeLayoutBinding.inflate(inflater, this, true)
        optionBinding.ivStart.setImageDrawable(drawable)
        optionBinding.tvTime.setText(select.labelId)
        TextSizeUtils.setTextSizeLevel2(
            context,
            R.dimen.sp_12,
            optionBinding.tvTime
        )
        // The tag carries the chosen time in millis, or null for a custom time.
        optionBinding.root.tag = responseTime?.timeInMillis
        // The tag is read at click time, and as? Long turns the custom option's null tag into
        // null.
        optionBinding.root.setOnClickListener { view ->
            itemClickListener?.invoke((view.tag as? Long))
        }
    }

    init {
        // With a null context no options are added and the layout stays empty.
        if (context != null) {
            TaskDateSelect.entries.forEach { dateSelect ->
                addDateOption(dateSelect)
            }
        }
    }

    companion object {
        private fun createInflater(context: Context?): LayoutInflater =
            LayoutInflater.from(context)
    }
}
