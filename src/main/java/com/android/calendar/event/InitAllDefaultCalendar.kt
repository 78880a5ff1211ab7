/*
 * Fills the view model's birthday, anniversary, countdown and general default calendar fields from
 * mDefaultCalendarMap and the edit model's calendar, then runs the optional callback.
 */
package com.android.calendar.event

import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils
import com.coloros.calendar.utils.CalendarUtils2

fun initAllDefaultCalendar(viewModel: CreateEventViewModel, queryCallBack: (() -> Unit)?){
    viewModel.mNewBirthdayCalendar = (viewModel.mDefaultCalendarMap["oplus_new_birthday_default_calendar"] as CalendarEntity?)
    viewModel.mAnniversaryCalendar = (viewModel.mDefaultCalendarMap["oplus_anniversary_default_calendar"] as CalendarEntity?)
    viewModel.mCountdownCalendar = (viewModel.mDefaultCalendarMap["oplus_countdown_default_calendar"] as CalendarEntity?)

    // With no calendar on the edit model, the map's "local account" entry becomes the general
    // default.
    viewModel.mGeneralDefaultCalendar = if (viewModel.mEditEventModel.calendar == null){
        (viewModel.mDefaultCalendarMap["local account"] as CalendarEntity?)
    }else{
        if (viewModel.mEditEventModel.calendar?.accountName == "local account"){
            // A "local account" calendar being edited replaces that map entry, so later lookups
            // return it.
            viewModel.mDefaultCalendarMap["local account"] = viewModel.mEditEventModel.calendar
            viewModel.mDefaultCalendarMap["local account"] as CalendarEntity?
        } else {
            if (DefaultCalendarUtils.isDefaultCalendar(viewModel.mEditEventModel.calendar)){
                viewModel.mDefaultCalendarMap["local account"] as CalendarEntity?
            } else {
                // Any other calendar that is not a default calendar goes through
                // CalendarUtils2.copyParcelable.
                val copyObj = CalendarUtils2.copyParcelable(viewModel.mEditEventModel.calendar) as CalendarEntity?
                copyObj
            }
        }
    }
    // The callback runs only after all four fields are assigned.
    queryCallBack?.invoke()
}
