package com.oplus.nearx.database

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Looper
import androidx.sqlite.db.framework.d_2
import entity.DefaultEntityParser
import entity.EntityParser
import crypto.DebugLog
import query.QueryParam
import t1.g_2
import t1.h_2
import java.util.concurrent.Executors

/**
 * Description: 包封装数据库
 *
 */
open class TapDatabase(context: Context, dbConfig: DbConfig) {
    /**
     * 获取db config
     *
     * @return db config
     */
    @JvmField
    var dbConfig: DbConfig
    private val entityParser: EntityParser = DefaultEntityParser()
    private val openHelper: h_2

    init {
        this.dbConfig = dbConfig
        // Tables are parsed before the helper is built, because SchemaCallback reads the create
        // and upgrade sql from entityParser.
        entityParser.parseTables(dbConfig.dbTableClasses)
        var context = context
        // Keeps the application context instead of the Activity, so the helper does not hold on to
        // the Activity.
        if (context is Activity) {
            context = context.applicationContext
        }
        val configuration = h_2.b_2.a(context)
            .d(dbConfig.dbName)
            .c(SchemaCallback(dbConfig.dbVersion))
            .b()
        openHelper = d_2().a(configuration)
    }

    /**
     * 是否在主线程，如果允许在主线程跑sqlite，需要关闭。
     */
    fun checkNotOnMainThread() {
        // Only enforced when mainIOCheck is true, which is false by default.
        if (dbConfig.mainIOCheck && Looper.getMainLooper() == Looper.myLooper()) {
            throw RuntimeException("should not run sqlite on main thread")
        }
    }

    open fun close() {
        openHelper.close()
    }

    /**
     * query
     *
     * @param queryParam sql where拼接参数
     * @param classType 表的class类型
     * @return 查询到的数据封装成List<ContentValues>
     */
    open fun query(queryParam: QueryParam, classType: Class<*>): MutableList<ContentValues>? {
        checkNotOnMainThread()
        try {
            // Errors raised while opening the database are caught too and yield null.
            val db = openHelper.a0()
            return CursorMapper.queryRows(entityParser, classType, db, queryParam)
        } catch (e: Exception) {
            DebugLog.warn(throwable = e)
            return null
        }
    }

    /**
     * create db
     */
    private inner class SchemaCallback(version: Int) : h_2.a_2(version) {

        override fun d(db: g_2) {
            // A null array means no tables are created.
            val sql: Array<out String?>? = entityParser.getCreateSql()
            if (sql != null) {
                for (s in sql) {
                    db.D(s)
                }
            }
        }

        override fun g(db: g_2, oldVersion: Int, newVersion: Int) {
            // Same or lower versions run nothing; there is no downgrade sql.
            if (oldVersion >= newVersion) {
                return
            }
            // Upgrade sql is chosen from oldVersion alone.
            val sql = entityParser.getUpgradeSql(oldVersion)
            if (sql != null) {
                for (s in sql) {
                    db.D(s)
                }
            }
        }
    }

    companion object {
        private val sExecutor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Executors.newSingleThreadExecutor()
        }
    }
}
