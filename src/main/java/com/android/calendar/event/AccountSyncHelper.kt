package com.android.calendar.event

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import android.provider.CalendarContract
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import log.Logger2

/**
 * Asks the calendar accounts' sync adapters to sync, and builds the event fields and reminder
 * rows that a save writes for an account's event.
 */
class AccountSyncHelper(private val context: Context) {

    /** Requests a sync of every account whose calendars sync, as after a sign-in. */
    fun refresh() {
        for (account in AccountManager.get(context).accounts) {
            if (ContentResolver.getIsSyncable(account, CalendarContract.AUTHORITY) > 0) {
                ContentResolver.requestSync(account, CalendarContract.AUTHORITY, manualExtras())
            }
        }
    }

    companion object {
        private const val TAG = "AccountSyncHelper"

        /** Requests a sync now of the accounts named [accountName]. */
        @JvmStatic
        fun requestSync(accountName: String?) {
            for (account in accountsNamed(accountName)) {
                ContentResolver.requestSync(account, CalendarContract.AUTHORITY, manualExtras())
            }
        }

        /** Pushes the account's local deletions to its server, so the deleted rows are cleared. */
        @JvmStatic
        fun clearAccount(accountName: String?) {
            for (account in accountsNamed(accountName)) {
                val extras = manualExtras()
                extras.putBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD, true)
                ContentResolver.requestSync(account, CalendarContract.AUTHORITY, extras)
            }
        }

        /** A lunar repeat rule makes a lunar event; any other is a general one. */
        @JvmStatic
        fun getHasExtendedProperties(model: CalendarEventModel): Int {
            return if (model.mRrule?.contains("LUNAR") == true) {
                EventEntity.EditType.LUNAR_GENERAL.value
            } else {
                EventEntity.EditType.GENERAL.value
            }
        }

        /**
         * The DURATION of a repeating event: whole days for an all-day event ("P1D"), seconds
         * otherwise ("P3600S"). A single event has none.
         */
        @JvmStatic
        fun getDuration(model: CalendarEventModel): String? {
            if (model.mRrule.isNullOrEmpty()) return null
            val span = model.mEnd - model.mStart
            return if (model.mAllDay) {
                val days = maxOf(1L, (span + DAY_MILLIS - 1) / DAY_MILLIS)
                "P${days}D"
            } else {
                "P${maxOf(0L, span / 1000L)}S"
            }
        }

        /**
         * Adds to [ops] the rows that replace an event's reminders: a delete of the old ones and an
         * insert of each of [reminders], all tied to the event id that the operation at
         * [eventIdIndex] yields. Nothing is added when the reminders are unchanged and [forceSave]
         * is false.
         */
        @JvmStatic
        fun addReminderOps(
            ops: ArrayList<ContentProviderOperation>,
            eventIdIndex: Int,
            reminders: ArrayList<CalendarEventModel.ReminderEntry>,
            originalReminders: ArrayList<CalendarEventModel.ReminderEntry>?,
            forceSave: Boolean,
            localCalendar: Boolean
        ): Boolean {
            if (reminders == originalReminders && !forceSave) return false
            val uri = CalendarContractOPlus.Reminders.getContentUri(localCalendar)
            ops.add(
                ContentProviderOperation.newDelete(uri)
                    .withSelection(CalendarContract.Reminders.EVENT_ID + "=?", arrayOfNulls(1))
                    .withSelectionBackReference(0, eventIdIndex)
                    .build()
            )
            for (reminder in reminders) {
                ops.add(
                    ContentProviderOperation.newInsert(uri)
                        .withValue(CalendarContract.Reminders.MINUTES, reminder.minutes)
                        .withValue(CalendarContract.Reminders.METHOD, reminder.method)
                        .withValueBackReference(CalendarContract.Reminders.EVENT_ID, eventIdIndex)
                        .build()
                )
            }
            Logger2.debug(TAG, "addReminderOps, reminders: ${reminders.size}")
            return true
        }

        private const val DAY_MILLIS = 24L * 60 * 60 * 1000

        private fun accountsNamed(accountName: String?): List<Account> {
            if (accountName.isNullOrEmpty()) return emptyList()
            return AccountManager.get(CustomBaseApplication.getApplication()).accounts.filter { it.name == accountName }
        }

        private fun manualExtras(): Bundle = Bundle().apply {
            putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
            putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        }
    }
}
