package com.android.calendar.module.subscription.almanac

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import android.icu.util.Calendar
import com.android.calendar.module.subscription.almanac.model.AlmanacModel
import com.android.calendar.module.subscription.almanac.worker.isKeyguardLocked
import com.coloros.calendar.utils.getAlmanacDetail
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import log.Logger2

/**
 * Job service that loads and caches the almanac data for the next day.
 */
@SuppressLint("SpecifyJobSchedulerIdRange")
class AlmanacCacheService : JobService(), CoroutineScope {
    companion object

    /**
     * A supervisor job keeps one failed load from cancelling the scope, so later launches in this
     * service still run.
     */
    private val job = SupervisorJob()
    private val exceptionHandler = CacheExceptionHandler()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job + exceptionHandler

    /**
     * @param params Parameters specifying info about this job, including the extras bundle provided at job-creation time.
     * @return True if the work goes on asynchronously, false if there's no more work to be done for this job.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        val extras = params?.extras ?: return true
        // Check the lock screen behavior first.
        val isLimitLockScreen = extras.getBoolean("isLimitLockScreen", false)
        // The non-short-circuit and always queries the keyguard, even when the extra is false.
        if (isLimitLockScreen and this.isKeyguardLocked) {
            return false
        }
        // The load targets tomorrow; adding one day rolls over month and year ends.
        val currentTime = Calendar.getInstance(Locale.CHINA).apply {
            add(Calendar.DAY_OF_MONTH, 1)
        }
        val inputDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(currentTime.timeInMillis)
        if (inputDate.isNullOrEmpty()) {
            return false
        }
        Logger2.info("AlmanacCacheService", "onStartJob inputDate: $inputDate")
        // Runs on the main dispatcher. If the load throws, it is logged and a retry is requested.
        launch {
            val model: AlmanacModel? = try {
                applicationContext.getAlmanacDetail(inputDate)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Logger2.info("AlmanacCacheService", "onStartJob load failed: $e")
                jobFinished(params, true)
                return@launch
            }
            if (model == null) {
                Logger2.info("AlmanacCacheService", "onStartJob jobFinished true")
                // Nothing loaded, ask the scheduler to retry.
                jobFinished(params, true)
            } else {
                Logger2.info("AlmanacCacheService", "onStartJob jobFinished false")
                jobFinished(params, false)
            }
        }
        // Work continues in the coroutine, which reports completion through jobFinished.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        job.cancelChildren()
        // Returning true asks the scheduler to reschedule the stopped job.
        return true
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }
}
