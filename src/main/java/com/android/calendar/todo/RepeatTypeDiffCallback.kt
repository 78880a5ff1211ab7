package com.android.calendar.todo

import androidx.recyclerview.widget.DiffUtil

/**
 * One row per repeat title; a row is redrawn when its check or summaries change.
 */
class RepeatTypeDiffCallback : DiffUtil.ItemCallback<RepeatType>() {

    override fun areItemsTheSame(oldItem: RepeatType, newItem: RepeatType): Boolean {
        return oldItem.title == newItem.title && oldItem.isCustom == newItem.isCustom
    }

    override fun areContentsTheSame(oldItem: RepeatType, newItem: RepeatType): Boolean {
        return oldItem == newItem && oldItem.isChecked == newItem.isChecked &&
            oldItem.getSummary() == newItem.getSummary() && oldItem.getSummaryEnd() == newItem.getSummaryEnd()
    }
}
