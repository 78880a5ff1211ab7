/*
 * Binds one calendar row in the sidebar filter: its checkbox, display name and side icon. The
 * checkbox state follows the cell's visible flag, using the same 2/0 states as the adapter's click
 * listener. The checkbox drawable is picked by matching the calendar's colour against seven
 * palette colours.
 */
package com.android.calendar.ui.main.calendar.sidebar

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.ui.bean.CalendarCell
import com.coloros.calendar.databinding.ItemEventFilterLayoutBinding
import com.coloros.calendar.utils.CalendarUtils
import com.garberex.appcompat.checkbox.COUICheckBox
import com.oplus.calendar.R
import app.config.listener.ColorResolver

class CalendarFilterViewHolder(val binding: ItemEventFilterLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Context of the item view, resolved lazily.
     */
    private val contextLazy = lazy { binding.root.context }
    /**
     * Resolved on first use, after the binding's root view exists.
     */
    private val context2: Context by contextLazy

    fun bind(cell: CalendarCell) {
        // The drawable is set before the state, so the state is applied to the colour-matched
        // selector.
        updateCheckBoxDrawable(cell, binding.checkBox)
        binding.checkBox.setState(if (cell.visible) 2 else 0)
        binding.tvName.text = CalendarUtils.getCalendarDisplayName(
            context2,
            cell.calendar.accountName,
            cell.calendar.accountType,
            cell.calendar.calendarDisplayName
        )
        binding.ivIcon.setImageResource(
            CalendarUtils.getCalendarDisplaySideIcon(
                cell.calendar.accountName, cell.calendar.accountType,
                cell.calendar.calendarDisplayName
            )
        )
    }

    fun updateCheckBoxDrawable(cell: CalendarCell, box: COUICheckBox) {
        // Each branch resolves a palette colour and compares it with calendarColor, and the first
        // equal one wins. A calendar whose colour equals calendar_color_3 gets selector three.
        when (cell.calendar.calendarColor) {
            ColorResolver.getColor(
                context2, R.color.calendar_color_1
            ) -> {
                box.setButtonDrawable(
                    ColorResolver.getDrawable(
                        context2, R.drawable.checkbox_circle_checked_selector_one
                    )
                )
            }

            ColorResolver.getColor(
                context2, R.color.calendar_color_2
            ) -> {
                box.setButtonDrawable(
                    ColorResolver.getDrawable(
                        context2, R.drawable.checkbox_circle_checked_selector_two
                    )
                )
            }

            ColorResolver.getColor(
                context2, R.color.calendar_color_3
            ) -> {
                box.setButtonDrawable(
                    ColorResolver.getDrawable(
                        context2, R.drawable.checkbox_circle_checked_selector_three
                    )
                )
            }

            ColorResolver.getColor(
                context2, R.color.calendar_color_4
            ) -> {
                box.setButtonDrawable(
                    ColorResolver.getDrawable(
                        context2, R.drawable.checkbox_circle_checked_selector_four
                    )
                )
            }

            ColorResolver.getColor(
                context2, R.color.calendar_color_5
            ) -> {
                box.setButtonDrawable(
                    ColorResolver.getDrawable(
                        context2, R.drawable.checkbox_circle_checked_selector_five
                    )
                )
            }

            ColorResolver.getColor(
                context2, R.color.calendar_color_6
            ) -> {
                box.setButtonDrawable(
                    ColorResolver.getDrawable(
                        context2, R.drawable.checkbox_circle_checked_selector_six
                    )
                )
            }

            ColorResolver.getColor(
                context2, R.color.calendar_color_7
            ) -> {
                box.setButtonDrawable(
                    ColorResolver.getDrawable(
                        context2, R.drawable.checkbox_circle_checked_selector_seven
                    )
                )
            }

            else -> {
                // Any colour outside the seven palette entries, such as a custom colour, uses the
                // first selector.
                box.setButtonDrawable(
                    ColorResolver.getDrawable(
                        context2, R.drawable.checkbox_circle_checked_selector_one
                    )
                )
            }
        }
    }
}
