/*
 * Builds a PendingIntent that opens one calendar event in this app. The caller's id is mapped to a
 * stored event id on the IO dispatcher, falling back to the id itself.
 */
package com.ralrazo.geminifunction

import android.app.PendingIntent
import android.content.ContentUris
import android.content.Intent
import android.provider.CalendarContract
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.v1.calendar.ShowEvent
import app.gemini.GeminiReminderHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger2

class ShowEventFunctions : ShowEvent {

    override suspend fun showEvent(
        appFunctionContext: AppFunctionContext,
        eventId: String,
    ): PendingIntent {
        val functionId = withContext(Dispatchers.IO) {
            GeminiReminderHelper.findByExternalId(appFunctionContext.context, eventId)?.eventId ?: eventId
        }
        Logger2.info("Gemini_Calender", "showEvent eventId = $eventId functionId = $functionId")
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setPackage(appFunctionContext.context.packageName)
            // The id must parse as a Long, so an unmapped non-numeric id throws
            // NumberFormatException here.
            setDataAndType(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, functionId.toLong()),
                "vnd.android.cursor.item/event")
        }
        // Request code 0 is shared, yet each event URI gives a distinct PendingIntent;
        // FLAG_IMMUTABLE keeps the sender from altering the intent.
        return PendingIntent.getActivity(
            appFunctionContext.context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
