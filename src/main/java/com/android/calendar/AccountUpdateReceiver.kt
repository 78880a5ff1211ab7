/*
 * When the accounts-changed broadcast arrives and the calendar permission is held, waits 300 ms on
 * an IO coroutine and then notifies observers of the calendar content URI so they reload. Each
 * receiver instance creates its own scope, and the coroutine is launched without tying it to the
 * broadcast's lifetime.
 */
package com.android.calendar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import app.system.PermissionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger2

class AccountUpdateReceiver : BroadcastReceiver() {
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    override fun onReceive(context: Context, intent: Intent) {
        if ("android.accounts.LOGIN_ACCOUNTS_CHANGED" == intent.action) {
            if (PermissionUtils.hasCalendarPermission()){
                scope.launch {
                    // Delays the notification so that observers are not notified at the exact
                    // moment of the account change.
                    delay(300)
                    context.contentResolver.notifyChange(CalendarContract.CONTENT_URI, null)
                }
                Logger2.info("AccountUpdateReceiver", "Account change, notify calendar contentobserver")
            }
        }
    }

}
