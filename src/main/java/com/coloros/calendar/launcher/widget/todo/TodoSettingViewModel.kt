package com.coloros.calendar.launcher.widget.todo

import androidx.lifecycle.ViewModel
import calendar.settings.CalendarPreferences

class TodoSettingViewModel : ViewModel() {
    companion object {
        /**
         * Stored in preferences; both getter and setter go through CalendarPreferences on every
         * call.
         */
        fun setHideFinished(hide: Boolean) {
            CalendarPreferences.getInstance().todoFinishState = hide
        }

        fun isHideFinished(): Boolean =
            CalendarPreferences.getInstance().todoFinishState
    }
}
