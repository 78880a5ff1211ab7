package com.coloros.calendar.utils

import calendar.settings.CalendarPreferences
import com.coloros.calendar.app.home.statement.RequestInternetDialog

object StatementFlagUtils {

    // Resets the internet request dialog state and the statement flags.
    @JvmStatic
    fun resetAll() {
        // The statement flags are cleared first, so that the agreement's start-ups (commercial SDK,
        // statistics), which wait for the statement, run now; then basic-function use is turned off.
        resetInternetFlags()
        RequestInternetDialog.run {
            commonAgreeOps()
            setUseBasicFunction(false)
        }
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
