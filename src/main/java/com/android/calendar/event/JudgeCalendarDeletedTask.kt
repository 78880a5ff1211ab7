/*
 * Shows a toast with the receive_agenda_null string when the looked-up calendar entity is null; a
 * non-null entity does nothing.
 */
package com.android.calendar.event

import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.oplus.calendar.R
import app.ui.message.MessageHelper

suspend fun reportMissingCalendar(entity: CalendarEntity?) {
    if (entity == null) {
        MessageHelper.postToast(
            CustomBaseApplication.getApplication().getString(
                R.string.receive_agenda_null
            )
        )
    }
}
