/*
 * Single-method contract for reporting schedule display info with its record key, JSON and time.
 */
package com.android.calendar.ui.main.calendar

interface ScheduleCallback {

    fun showInfo(
        explore: Int,
        didShow: String,
        recordKey: String,
        recordJson: String,
        dateTime: String
    )

}
