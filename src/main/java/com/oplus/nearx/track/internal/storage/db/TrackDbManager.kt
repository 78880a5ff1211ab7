/*
 * Owns, for one app id, the track event database and its two DAOs. The constructor opens a
 * TapDatabase eagerly with eight track and balance entity tables, switches off write-ahead
 * logging, resolves the database file path and sets up both DAOs lazily. The DAOs are either local
 * implementations over this database or remote proxies built from the app context. The choice
 * depends on isMainProcess, which is read once from AppContextHolder at construction. The database
 * is opened in every process, even where the DAOs turn out to be proxies.
 */
package com.oplus.nearx.track.internal.storage.db

import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.DbConfig
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDaoImpl
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDaoRemoteProxy
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.ProcessUtil
import log.Logger2 as TrackLog
import dao.TrackEventDao
import trackdao.TrackEventDaoImpl
import trackdao.TrackEventDaoRemoteProxy
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.File

internal class TrackDbManager(private val appId: Long) {

    /**
     * The lambda reads this.isMainProcess, which is declared below. It works because the lambda
     * first runs from init through dbName, after that property has been assigned. Evaluating
     * dbName during an earlier initializer would see false.
     */
    private val dbNameLazy: Lazy<String> = lazy {
        val isMainProcess = ProcessUtil.isMainProcess
        TrackLog.log(TAG, "dbName: $isMainProcess, ${this.isMainProcess}")
        when {
            // The local flag comes from ProcessUtil and the property from AppContextHolder.
            // Example: appId 42 in a process with simple name "remote" that ProcessUtil treats as
            // non-main, while the holder says main, gives "track_sqlite_remote_42"; any other
            // combination gives "track_sqlite_42".
            !isMainProcess && this.isMainProcess -> "track_sqlite_${ProcessUtil.simpleProcessName}_$appId"
            else -> "track_sqlite_$appId"
        }
    }


    private val isMainProcess: Boolean = AppContextHolder.isMainProcess()


    private val trackDataDaoLazy: Lazy<TrackEventDao>

    private val balanceDataDaoLazy: Lazy<BalanceEventDao>

    val database: TapDatabase

    private val dbName: String get() = dbNameLazy.value

    private val databaseFile: File

    val trackDao: TrackEventDao get() = trackDataDaoLazy.value

    val balanceDao: BalanceEventDao get() = balanceDataDaoLazy.value

    /**
     * 非主进程使用上层代理对象
     */
    init {

        database = TapDatabase(
            AppContextHolder.getContext(),
            DbConfig(
                dbName, TRACK_SQLITE_CURRENT_VERSION,
                trackEventClasses,
                TrackDbDowngradeCallback()
            )
        ).apply {
            LogHelper.getLogger().log(
                TAG,
                "tapDatabase create in threadId=${Thread.currentThread().id}"
            )
            // Write-ahead logging is turned off right after creation, before either DAO can touch
            // the database.
            j().setWriteAheadLoggingEnabled(false)
        }

        // The same dbName is used here, so TrackEventDaoImpl receives the path of the database
        // opened above.
        databaseFile = AppContextHolder.getContext().getDatabasePath(dbName)

        trackDataDaoLazy = lazy {
            // The log prints ProcessUtil's flag, but the branch uses the AppContextHolder flag
            // captured at construction, and the two can differ.
            LogHelper.getLogger().log(TAG, "appId=${appId},  trackDataDao isMainProcess=${ProcessUtil.isMainProcess}")
            if (isMainProcess)
                TrackEventDaoImpl(appId, database, databaseFile)
            else
                TrackEventDaoRemoteProxy(appId, AppContextHolder.getContext())
        }

        balanceDataDaoLazy = lazy {
            LogHelper.getLogger().log(TAG, "appId=${appId}, balanceDataDao isMainProcess=${ProcessUtil.isMainProcess}")

            if (isMainProcess)
                BalanceEventDaoImpl(appId, database)
            else
                BalanceEventDaoRemoteProxy(appId, AppContextHolder.getContext())
        }
    }

    /**
     * Inner class, so it is tied to this manager; a downgrade is only logged.
     */
    inner class TrackDbDowngradeCallback : uc.DowngradeCallback() {
        override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            LogHelper.getLogger().log(
                TAG,
                "downgrade database from version $oldVersion to $newVersion"
            )

        }
    }

    companion object {

        private const val TAG = "TrackDbManager"
        private const val TRACK_SQLITE_CURRENT_VERSION = 5

        /**
         * The tables registered with the database. Track event and balance entities share one
         * database per app id, so both DAOs operate on the same file.
         */
        private val trackEventClasses = arrayOf(
            TrackEventAllNet::class.java,
            TrackEventWifi::class.java,
            TrackEventRealTime::class.java,
            TrackEventHashWifi::class.java,
            TrackEventHashAllNet::class.java,
            BalanceCompleteness::class.java,
            BalanceRealtimeCompleteness::class.java,
            BalanceHashCompleteness::class.java
        )
    }

}
