/*
 * Clears suggested events created by certain note packages when one of those packages has its data
 * cleared. onReceive logs the broadcast, checks the action and package name, and then clears that
 * package's entries in both the non-privacy and privacy stores on an IO coroutine. The work runs
 * in a scope owned by the receiver and backed by a SupervisorJob, so one failed launch does not
 * cancel later ones.
 */
package com.android.calendar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.coloros.calendar.app.event.suggest.dao.SuggestEventDao
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import log.Logger2 as CalendarLog

class DataClearBroadcastReceiver : BroadcastReceiver() {
    private val job: CompletableJob = SupervisorJob()

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

    companion object {
        // Packages whose cleared data also removes the suggested events they created
        val NOTE_PACKAGES =
            listOf("com.coloros.note", "com.oneplus.note", "com.oplus.aimemory")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing intent or data URI yields an empty name, which the isNotBlank check then
        // rejects.
        val pkgName = intent?.data?.schemeSpecificPart ?: ""
        CalendarLog.info(
            "DataClearBroadcastReceiver",
            "onReceive() ${intent?.action} pkgName=$pkgName"
        )
        if ((Intent.ACTION_PACKAGE_DATA_CLEARED == intent?.action
                    && pkgName.isNotBlank() && NOTE_PACKAGES.contains(pkgName))
        ) {
            scope.launch {
                SuggestEventDao.clearByPackageName(pkgName, isPrivacy = false)
                SuggestEventDao.clearByPackageName(pkgName, isPrivacy = true)
            }
        }
    }
}
