/*
 * Singleton that stores app ids and their per-app config, and chooses how callers reach that
 * store. In the main process, commonDao works on a local TapDatabase. In other processes it is a
 * remote proxy built from the context, so the local database is opened only when the main-process
 * branch reads commonDatabase. The context, database and DAO are all lazy and are created on the
 * first access of commonDao or dao.
 */
package com.oplus.nearx.track.internal.storage.db

import android.content.Context
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.DbConfig
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.storage.db.common.dao.TrackCommonDao
import com.oplus.nearx.track.internal.storage.db.common.dao.TrackCommonDaoImpl
import com.oplus.nearx.track.internal.storage.db.common.dao.TrackCommonDaoRemoteProxy
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.ProcessUtil
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * @Description  存储APPID，以及AppId下的配置信息
 */
internal object TrackCommonDbManager {

    private const val TAG = "TrackCommonDbManager"
    private const val TRACK_COMMON_CURRENT_VERSION = 1

    /**
     * A process suffix is added when ProcessUtil reports a non-main process but AppContextHolder
     * reports main. For example, a simple process name "push" gives "track_sqlite_common_push";
     * otherwise every process uses "track_sqlite_common".
     */
    private val commonDbName: String =
        if (!ProcessUtil.isMainProcess && AppContextHolder.isMainProcess()) {
            "track_sqlite_common_${ProcessUtil.simpleProcessName}"
        } else {
            "track_sqlite_common"
        }

    private val contextLazy: Lazy<Context> = lazy { AppContextHolder.getContext() }

    val commonDao: TrackCommonDao by lazy {
        when {
            AppContextHolder.isMainProcess() -> TrackCommonDaoImpl(commonDatabase)
            else -> TrackCommonDaoRemoteProxy(context)
        }
    }


    val dao get() = commonDao

    private val context get() = contextLazy.value

    private val commonDatabaseLazy: Lazy<TapDatabase> = lazy {
        TapDatabase(context,
            DbConfig(
                commonDbName, TRACK_COMMON_CURRENT_VERSION,
                arrayOf(AppConfig::class.java, AppIds::class.java),
                TrackCommonDowngradeCallback()
            )).apply {
            LogHelper.getLogger().log(
                TAG,
                "tapDatabase create in threadId=${Thread.currentThread().id}"
            )
        }
    }


    private val commonDatabase: TapDatabase
        get() = commonDatabaseLazy.value


    class TrackCommonDowngradeCallback : uc.DowngradeCallback() {
        /**
         * Only the version pair is logged; this callback makes no schema change.
         */
        override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            LogHelper.getLogger().log(
                TAG,
                "downgrade database from version $oldVersion to $newVersion"
            )

        }
    }
}
