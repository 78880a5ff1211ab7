/*
 * Generates test events in bulk and inserts them into the calendar provider. Each import launches
 * on the main-thread scope and shows a non-cancelable progress dialog. It then builds insert
 * operations on the IO dispatcher and applies them in one batch, and finally dismisses the dialog
 * and shows a success toast. Both imports and cancel share the job, the scope and the dialog, and
 * needsImport picks the provider URI and authority once, at construction.
 */
package com.android.calendar.ui.activity

import android.content.ContentProviderOperation
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.message.MessageHelper

class ImportEventHelper(val context: Context) {

    // Length of each imported event: one hour in milliseconds
    private val eventDuration = 60 * 60 * 1000

    /**
     * A SupervisorJob keeps a failure in one launched import from cancelling sibling imports
     * running in the same scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private var dialog: AlertDialog? = null

    /**
     * True when the database is not the merged provider version; every insert URI and the batch
     * authority are chosen from this flag.
     */
    private val needsImport: Boolean = !DataBaseMergeUtil.isCalendarProviderMergeVerison(context)

    /**
     * 取消导入事件
     */
    fun cancel() {
        // Cancelling the shared job is permanent, so imports launched on this helper afterwards
        // are cancelled before they run.
        job.cancel()
        dialog?.dismiss()
    }

    /**
     * 导入事件
     *
     * @param calendarEntity 日历实体
     */
    fun importEvent(calendarEntity: CalendarEntity?) {
        scope.launch {
            showImportDialog()
            withContext(Dispatchers.IO) {
                // The start is today at hour 8, minute 0 in the default time zone.
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = 8
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.MILLISECOND] = 0

                val operations = ArrayList<ContentProviderOperation>()
                val appendSuffix = System.currentTimeMillis().toString()
                // The last six digits of the current millis tag this run, e.g. millis ending in
                // 123456 give titles like event_0_123456.
                val currentTimestamp = appendSuffix.substring(appendSuffix.length - 6)
                // Creates 1000 events, one per day: event i starts i days after today, since the
                // first pass skips the increment.
                for (i in 0..999) {
                    if (i != 0) {
                        calendar.add(Calendar.DAY_OF_YEAR, 1)
                    }
                    val dtstart = calendar.getTimeInMillis()
                    val dtend = dtstart + eventDuration
                    val title = "event_" + i + "_" + currentTimestamp
                    // A null entity or null id falls back to calendar id 1.
                    val calendarIdVal = calendarEntity?.id ?: 1L
                    val event = EventEntity.Builder()
                        .mTitle(title)
                        .mDtstart(dtstart)
                        .mDtend(dtend)
                        .mEventTimezone(TimeZone.getDefault().id)
                        .mCalendarId(calendarIdVal)
                        .build()
                    operations.add(
                        ContentProviderOperation
                            .newInsert(CalendarContractOPlus.Events.getContentUri(needsImport))
                            .withValues(MicroOrm().toContentValues(event, true))
                            .build()
                    )
                }

                // All inserts are sent in a single applyBatch call under the authority that
                // matches the URI used for each operation.
                context.contentResolver?.applyBatch(
                    CalendarContractOPlus.getAuthority(needsImport),
                    operations
                )
            }
            // This runs back on the main dispatcher only after the IO block has returned.
            dialog?.dismiss()
            MessageHelper.showToastById(R.string.import_event_success)
        }
    }

    /**
     * 导入重复事件
     *
     * @param calendarEntity 日历实体
     */
    fun importRepeatEvent(calendarEntity: CalendarEntity?) {
        scope.launch {
            showImportDialog()
            withContext(Dispatchers.IO) {
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = 8
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.MILLISECOND] = 0
                // Every event in this batch shares the same start and end, computed once before
                // the loop.
                val dtstart = calendar.getTimeInMillis()
                val dtend = dtstart + eventDuration

                val operations = ArrayList<ContentProviderOperation>()
                val appendSuffix = System.currentTimeMillis().toString()
                val currentTimestamp = appendSuffix.substring(appendSuffix.length - 6)
                // Builds 100 events that are identical in title, times, time zone and calendar id.
                for (i in 0..99) {
                    val title = "Repeat_event_$currentTimestamp"
                    val calendarIdVal = calendarEntity?.id ?: 1L
                    val event = EventEntity.Builder()
                        .mTitle(title)
                        .mDtstart(dtstart)
                        .mDtend(dtend)
                        .mEventTimezone(TimeZone.getDefault().id)
                        .mCalendarId(calendarIdVal)
                        .build()
                    operations.add(
                        ContentProviderOperation
                            .newInsert(CalendarContractOPlus.Events.getContentUri(needsImport))
                            .withValues(MicroOrm().toContentValues(event, true))
                            .build()
                    )
                }

                context.contentResolver?.applyBatch(
                    CalendarContractOPlus.getAuthority(needsImport),
                    operations
                )
            }
            dialog?.dismiss()
            MessageHelper.showToastById(R.string.import_event_success)
        }
    }

    /**
     * Keeps a single dialog: it is created on the first call, re-shown if it was dismissed, and
     * left alone if it is already showing.
     */
    private fun showImportDialog() {
        val localDialog = dialog
        if (localDialog == null) {
            dialog = COUIAlertDialogBuilder(
                context,
                R.style.COUIAlertDialog_Rotating_AutoPlay
            )
                .setTitle(R.string.import_event_ing)
                .setCancelable(false)
                .show()
        } else if (!localDialog.isShowing) {
            localDialog.show()
        }
    }
}
