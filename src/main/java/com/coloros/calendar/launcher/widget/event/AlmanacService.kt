package com.coloros.calendar.launcher.widget.event

import android.app.IntentService
import android.content.Intent
import com.android.calendar.module.subscription.almanac.worker.enqueueOneTimeGetAlmanacScheduler
import kotlinx.coroutines.runBlocking

/**
 * Started by the almanac alarm (AlertReceiver): schedules the caching of the next day's almanac,
 * kept from running while the screen is locked when the alarm says so.
 */
class AlmanacService : IntentService("AlmanacService") {

    override fun onHandleIntent(intent: Intent?) {
        val isLimitLockScreen = intent?.getBooleanExtra("is_limit_lock_screen", false) ?: false
        runBlocking { enqueueOneTimeGetAlmanacScheduler(this@AlmanacService, isLimitLockScreen) }
    }
}
