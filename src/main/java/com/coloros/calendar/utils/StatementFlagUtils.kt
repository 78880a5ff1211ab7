package com.coloros.calendar.utils

import calendar.settings.CalendarPreferences
import com.coloros.calendar.app.home.statement.RequestInternetDialog

object StatementFlagUtils {

    // Resets the internet request dialog state and the statement flags.
    @JvmStatic
    fun resetAll() {
        // Clears the dialog state first and turns basic-function use off; resetInternetFlags alone
        // leaves the dialog untouched.
        RequestInternetDialog.run {
            commonAgreeOps()
            setUseBasicFunction(false)
        }
        resetInternetFlags()
    }

    // Clears the statement related preference flags.
    @JvmStatic
    fun resetInternetFlags() {
        // All three flags are set to false together.
        CalendarPreferences.run {
            getInstance().firstUpdateWeatherCard = false
            getInstance().showUpdateStatement = false
            getInstance().showStatement = false
        }
    }
}
