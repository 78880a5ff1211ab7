package barcelona

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.text.TextUtils
import app.system.OplusSystemPropertiesUtils
import com.android.calendar.GeneralPreferences
import com.android.calendar.oppo.barcelona.MatchUpdateJob
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel

/**
 * The football club edition: its devices name the club in their custom product property, and
 * there the user can switch the club's match calendar on in the settings. Match events carry the
 * type BARCELONA_MATCH.
 */
object BarcelonaSupport {
    private const val KEY_PREFERENCES_BARCELONA = "preferences_barcelona"

    /** True on the club edition of the device. */
    @JvmStatic
    fun isSupported(): Boolean = !TextUtils.isEmpty(OplusSystemPropertiesUtils.getCustomProductName())

    /** True when the match calendar is switched on in the settings of a club edition. */
    @JvmStatic
    fun isEnabled(context: Context?): Boolean {
        if (context == null || !isSupported()) {
            return false
        }
        return GeneralPreferences.getSharedPreferences(context).getBoolean(KEY_PREFERENCES_BARCELONA, false)
    }

    /** Asks the system to run the match job (MatchUpdateJob) once the network is there; the job fetches the team's matches. */
    @JvmStatic
    fun scheduleMatchUpdate(context: Context) {
        // Outside WorkManager's job ids (1..10000) and beside the almanac job's 10001.
        val job = JobInfo.Builder(10002, ComponentName(context, MatchUpdateJob::class.java))
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .build()
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.schedule(job)
    }

    @JvmStatic
    fun isBarcelonaEvent(type: Int): Boolean = type == CalendarEventModel.EditType.BARCELONA_MATCH.value

    @JvmStatic
    fun isBarcelonaEvent(type: CalendarEventModel.EditType?): Boolean = type == CalendarEventModel.EditType.BARCELONA_MATCH
}
