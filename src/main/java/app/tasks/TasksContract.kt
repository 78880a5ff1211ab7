package app.tasks

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.oplus.todotaskability.receiver.TasksProvider
import com.oplus.todotaskability.receiver.TasksProviderBroadcastReceiver

/** The alarm side of the tasks provider: the periodic check broadcast and the uri that drops scheduled alarms. */
object TasksContract {
    /** An update here removes the scheduled task alarms. */
    @JvmField
    val ALARMS_URI: Uri = Uri.parse("content://${TasksProvider.AUTHORITY}/schedule_alarms_remove")

    /** The broadcast that TasksProviderBroadcastReceiver takes to check the next task alarms. */
    @JvmStatic
    fun createCheckAlarmIntent(context: Context): Intent =
        Intent("com.coloros.providers.calendar.intent.TasksProvider")
            .setClass(context, TasksProviderBroadcastReceiver::class.java)
}
