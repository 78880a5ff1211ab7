/*
 * Reports whether the reminder DAO holds any reminder, using the application instance for both the
 * lookup and the query.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.app.Application
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.dao.ReminderDao

private fun Checker(): Boolean {
    val application: Application = OPlusCalendarApplication.getApplicationInstance()
    return ReminderDao
        .getInstance(application)
        .hasReminder(application)
}
