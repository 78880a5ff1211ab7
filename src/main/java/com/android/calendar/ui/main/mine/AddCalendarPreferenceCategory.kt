/*
 * Changes how a preference category header is bound. After the base binding, it hides the icon's
 * container, pads the summary's container and recolors the summary text.
 */
package com.android.calendar.ui.main.mine

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.oplus.calendar.R

class AddCalendarPreferenceCategory(context: Context?, attrs: AttributeSet?) :
  COUIPreferenceCategory(context, attrs) {
  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    // Hides the icon's parent layout, not just the icon, so the icon takes no width. The cast
    // needs that parent to be a LinearLayout, and the cast below needs the summary's parent to be
    // a RelativeLayout.
    val lineLayout: LinearLayout = holder.findViewById(android.R.id.icon).parent as LinearLayout
    lineLayout.visibility = View.GONE
    val summary = holder.findViewById(android.R.id.summary) as TextView
    (summary.parent as RelativeLayout).setPaddingRelative(context.resources.getDimension(R.dimen.dp_10).toInt(), 0, 0, context.resources.getDimension(R.dimen.dp_10).toInt())
    summary.setTextColor(context.getColor(R.color.coui_preference_secondary_text_color))
  }
}
