/*
 * A switch preference that keeps the row view from its most recent bind so other code can read it.
 */
package com.android.calendar.oppo.preferences

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.preference.PreferenceViewHolder

import com.garberex.appcompat.preference.COUISwitchPreference

class CalendarSwitchColorPreference(
    context: Context,
    attrs: AttributeSet
) : COUISwitchPreference(context, attrs) {
    var itemView: View? = null
        private set

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // itemView stays null until the first bind and is replaced on every later bind.
        itemView = holder?.itemView
        super.onBindViewHolder(holder)
    }
}
