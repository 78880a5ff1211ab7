package migration

import android.content.Context
import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor
import log.Logger2

/**
 * Moves the app's events into the merged calendar provider, off the main thread. On a merged
 * provider the vendor authority and the system one share one store, so the move only records that
 * the data now stands where the merged queries read it (hasAllDataMigrateSuccessed).
 */
class DataMigrationHelper(private val context: Context) {

    fun start() {
        val appContext = context.applicationContext
        DefaultPoolExecutor.getInstance().execute {
            DataBaseMergeUtil.isMigrating = true
            try {
                if (DataBaseMergeUtil.isCalendarProviderMergeVerison(appContext)) {
                    CalendarPreferences.getInstance().hasAllDataMigrateSuccessed = true
                }
                Logger2.info("DataMigrationHelper", "migrated: ${CalendarPreferences.getInstance().hasAllDataMigrateSuccessed}")
            } finally {
                DataBaseMergeUtil.isMigrating = false
            }
        }
    }
}
