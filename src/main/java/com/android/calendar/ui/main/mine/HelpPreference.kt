/*
 * Shows a help row whose goto_help view, when tapped, records a click report and opens the
 * feedback dialog through the host activity's fragment manager. The layout is set once at
 * construction. The click listener is attached on each bind, and the companion helper handles both
 * the reporting and the dialog.
 */
package com.android.calendar.ui.main.mine

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.android.calendar.JumpFeedBackUtils
import com.coloros.calendar.foundation.tracelib.DataReport
import com.oplus.calendar.R

class HelpPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {

  init {
    setLayoutResource(R.layout.help_preference)
  }

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    // The safe call means a layout without goto_help binds with no listener.
    holder.findViewById(R.id.goto_help)?.setOnClickListener { view ->
      openFeedback(this, view)
    }
  }

  companion object {
    private fun openFeedback(preference: HelpPreference, v: View) {
      DataReport.reportClickImportHelp()
      // The click is reported even when the context is not a FragmentActivity; in that case no
      // dialog opens.
      if (preference.context is FragmentActivity) {
        val activity: FragmentActivity = preference.context as FragmentActivity
        JumpFeedBackUtils.openFeedBackWithDialog(activity.supportFragmentManager, activity)
      }
    }
  }
}
