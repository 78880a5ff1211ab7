/*
 * Asks the ReminderDao singleton, using the application context, whether any reminder exists; the
 * view model's own state is not read.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.dao.ReminderDao

// 检查是否存在提醒
fun MonthFragmentViewModel.hasReminders(): Boolean {
    val context = OPlusCalendarApplication.getApplicationInstance()
    return ReminderDao.getInstance(context).hasReminder(context)
}
