/*
 * Schedules a one-shot fetch of tomorrow's almanac in one of two ways, and does nothing when
 * AlmanacFileCache already returns an entry for that date. One way books a JobScheduler job served
 * by AlmanacCacheService; the other enqueues unique WorkManager work that runs GetAlmanacWorker.
 * Both draw a random start delay bounded by the time left until the TimeUtils deadline, and a
 * random backoff of 30 to 300 seconds. The isKeyguardLocked extension lets the worker skip
 * fetching while the screen is locked.
 */
@file:JvmName("GetAlmanacWorkerKt")

package com.android.calendar.module.subscription.almanac.worker

import android.app.KeyguardManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.icu.util.Calendar
import android.os.PersistableBundle
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.android.calendar.module.subscription.almanac.AlmanacCacheService
import com.android.calendar.module.subscription.almanac.cache.AlmanacFileCache
import util.TimeUtils
import log.Logger2
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

// Schedules a job that caches tomorrow's almanac if it is not cached yet
suspend fun enqueueOneTimeGetAlmanacScheduler(context: Context, isLimitLockScreen: Boolean = false) {
    // Inside apply, add resolves to the outer Calendar, so the calendar moves forward one day
    // before the formatter turns it into a yyyy-MM-dd key in the default time zone.
    val inputDate = Calendar.getInstance().run {
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).apply {
            add(Calendar.DATE, 1)
        }.format(Date(timeInMillis))
    }

    val cacheResult = AlmanacFileCache.getAlmanacByDate(inputDate)
    if (cacheResult == null) {
        val extras = PersistableBundle().apply {
            putString("date", inputDate)
            putBoolean("isLimitLockScreen", isLimitLockScreen)
        }
        val currentTime = System.currentTimeMillis()
        val twelveTime = TimeUtils.getTomorrowTwelveTimeStamp(TimeUtils.getZeroTimeMillisOfTomorrow(currentTime))
        // Whole seconds until the deadline. For example, 3 hours left gives 10800 and a delay
        // drawn from 900..10800, while 10 minutes left gives 600 and a delay drawn from 0..600.
        // The deadline must lie ahead of now, because random() throws on an empty range.
        val limitDelaySecond = (twelveTime - currentTime) / 1000
        // Random delay up to the deadline, at least 15 minutes when the deadline allows it
        val delaySecond = if (limitDelaySecond > 15 * 60) {
            (15 * 60..limitDelaySecond).random()
        } else {
            (0..limitDelaySecond).random()
        }
        // Randomizing the initial backoff between 30 and 300 seconds spreads retries from
        // different devices apart.
        val backoffCriteria = (30L..300L).random()
        // Job ID 10001 is fixed, so scheduling again replaces any pending job with that ID. The
        // job needs any network, may start after the random latency, and is forced to run by the
        // deadline; all times are converted from seconds to milliseconds.
        val jobInfo = JobInfo.Builder(
            10001,
            ComponentName(context, AlmanacCacheService::class.java)
        )
            .setPersisted(true)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setRequiresCharging(false)
            .setRequiresDeviceIdle(false)
            .setRequiresBatteryNotLow(false)
            .setRequiresStorageNotLow(false)
            .setMinimumLatency(delaySecond * 1000)
            .setOverrideDeadline(limitDelaySecond * 1000)
            .setBackoffCriteria(backoffCriteria * 1000, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
            .setExtras(extras)
            .build()
        // The cast yields null when the service is unavailable, and then nothing is scheduled.
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler

        jobScheduler?.schedule(jobInfo)

        // Logs the earliest planned start as epoch milliseconds.
        Logger2.info(
            "EventsNumService - GetAlmanacWorker",
            "enqueueOneTimeGetAlmanacScheduler enqueueTime： ${System.currentTimeMillis() + (delaySecond * 1000)}"
        )
    }
}

// Enqueues a unique work that caches tomorrow's almanac if it is not cached yet
suspend fun enqueueOneTimeGetAlmanacWorker(context: Context, isLimitLockScreen: Boolean) {
    val inputDate = Calendar.getInstance().run {
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).apply {
            add(Calendar.DATE, 1)
        }.format(Date(timeInMillis))
    }

    val cacheResult = AlmanacFileCache.getAlmanacByDate(inputDate)
    if (cacheResult == null) {
        val currentTime = System.currentTimeMillis()
        val twelveTime = TimeUtils.getTomorrowTwelveTimeStamp(TimeUtils.getZeroTimeMillisOfTomorrow(currentTime))
        val limitDelaySecond = (twelveTime - currentTime) / 1000
        val delaySecond = if (limitDelaySecond > 15 * 60) {
            (15 * 60..limitDelaySecond).random()
        } else {
            (0..limitDelaySecond).random()
        }
        val backoffCriteria = (30L..300L).random()

        // Unlike the job variant, this request has no network constraint and only requires that
        // storage is not low.
        val constraints = Constraints
            .Builder()
            .setRequiresStorageNotLow(true)
            .build()

        Logger2.info(
            "EventsNumService - GetAlmanacWorker",
            "enqueueOneTimeGetAlmanacWorker enqueueTime： ${System.currentTimeMillis() + delaySecond * 1000}"
        )
        val request = OneTimeWorkRequestBuilder<GetAlmanacWorker>()
            .setConstraints(constraints)
            .setInputData(
                workDataOf(
                    Pair("date", inputDate),
                    Pair(
                        "isLimitLockScreen",
                        isLimitLockScreen
                    )
                )
            ).setInitialDelay(
                delaySecond, TimeUnit.SECONDS
            ).setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                Duration.ofSeconds(backoffCriteria)
            ).build()
        // KEEP drops this request while work named almanac_worker is still pending or running, so
        // repeated calls do not stack up fetches.
        WorkManager.getInstance(context)
            .enqueueUniqueWork("almanac_worker", ExistingWorkPolicy.KEEP, request)
    }
}

/**
 * True when the keyguard restricts input; false when no KeyguardManager can be obtained.
 */
val Context.isKeyguardLocked
    get() = (this.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)
        ?.inKeyguardRestrictedInputMode()
        ?: false
