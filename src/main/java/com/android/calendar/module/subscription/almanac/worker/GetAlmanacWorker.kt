/*
 * Runs as a WorkManager coroutine job that loads the almanac detail for tomorrow through
 * getAlmanacDetail. It fails when the request asks to respect the lock screen and the keyguard is
 * locked. It asks WorkManager to retry when no detail comes back, and succeeds otherwise.
 */
package com.android.calendar.module.subscription.almanac.worker

import android.content.Context
import android.icu.util.Calendar
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.coloros.calendar.utils.getAlmanacDetail
import log.Logger2
import java.text.SimpleDateFormat
import java.util.Locale

class GetAlmanacWorker(
    private val appContext: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(appContext, workerParameters) {
    override suspend fun doWork(): Result {
        // The infix and does not short-circuit, so the keyguard state is read even when the flag
        // is false.
        if (inputData.getBoolean("isLimitLockScreen", false) and appContext.isKeyguardLocked) {
            return Result.failure(workDataOf(Pair("result", "lock screen")))
        }

        // Almanac data is fetched for tomorrow
        val inputDate = Calendar.getInstance(Locale.CHINA).run {
            this.add(Calendar.DATE, 1)
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(timeInMillis)
        }

        if (inputDate.isNullOrEmpty()) {
            return Result.failure(workDataOf(Pair("result", "date is empty")))
        }

        Logger2.info("EventsNumService - GetAlmanacWorker", "doWork inputDate: $inputDate")
        val almanac = applicationContext.getAlmanacDetail(inputDate)
        return if (almanac == null) {
            // Retry timing follows the backoff criteria set on the enqueued request.
            Result.retry()
        } else {
            Result.success()
        }
    }
}
