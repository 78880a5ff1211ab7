/*
 * A jump preference that keeps the row view from its latest bind so other code can reach the list
 * item view.
 */
package com.android.calendar.oppo.preferences

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.PreferenceViewHolder
import com.garberex.appcompat.preference.COUIJumpPreference

class CalendarJumpPreference(context: Context, attrs: AttributeSet) :
    COUIJumpPreference(context, attrs) {
    /**
     * Null until the first bind and replaced on each rebind.
     */
    var itemView: View? = null
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        itemView = holder?.itemView
        super.onBindViewHolder(holder)
    }
}
