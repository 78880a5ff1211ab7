package com.android.calendar.oppo.preferences

import android.content.Context
import androidx.preference.CheckBoxPreference

/**
 * One option of a multiple choice list: titled with the option's text and keyed by its index, the
 * form in which the chosen indexes travel back to the caller.
 */
class OppoCheckBoxPreference(context: Context, title: String, index: Int) : CheckBoxPreference(context) {
    init {
        this.title = title
        key = index.toString()
        isPersistent = false
    }
}
