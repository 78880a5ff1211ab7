/*
 * Wraps a SupportSQLiteOpenHelper built from a DbConfig. Construction registers the table classes
 * with a DefaultEntityParser and builds the helper, whose SchemaCallback runs the parser's create
 * or upgrade SQL when the database is first opened. query checks the thread rule, opens a readable
 * database and hands row mapping to CursorMapper, returning null on failure. The parser has the
 * table data before the callback can run, because the helper opens the file only when a database
 * is first requested.
 */
package com.oplus.nearx.database

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Looper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import entity.DefaultEntityParser
import entity.EntityParser
import crypto.DebugLog
import app.dbquery.QueryParams as QueryParam
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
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
    private val openHelper: SupportSQLiteOpenHelper

    init {
        this.dbConfig = dbConfig
        // Parsing comes before the helper is built, so getCreateSql and getUpgradeSql have table
        // data when the callback fires.
        entityParser.parseTables(dbConfig.dbTableClasses)
        var context = context
        // An Activity context is swapped for its application context, so the long-lived helper
        // does not hold the Activity.
        if (context is Activity) {
            context = context.applicationContext
        }
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(context)
            .name(dbConfig.dbName)
            .callback(SchemaCallback(dbConfig.dbVersion))
            .build()
        openHelper = FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    /**
     * 是否在主线程，如果允许在主线程跑sqlite，需要关闭。
     */
    fun checkNotOnMainThread() {
        // Throws only when mainIOCheck is true and the caller is on the main looper; with the
        // default false it never throws.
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
            // The first access opens the file and can trigger SchemaCallback.onCreate or
            // onUpgrade; an error there is caught below and yields null.
            val db = openHelper.readableDatabase
            return CursorMapper.queryRows(entityParser, classType, db, queryParam)
        } catch (e: Exception) {
            DebugLog.warn(t = e)
            return null
        }
    }

    /**
     * create db
     */
    private inner class SchemaCallback(version: Int) : SupportSQLiteOpenHelper.Callback(version) {

        override fun onCreate(db: SupportSQLiteDatabase) {
            // Runs each create statement in array order; a null array creates nothing.
            val sql: Array<out String?>? = entityParser.getCreateSql()
            if (sql != null) {
                for (s in sql) {
                    db.execSQL(s!!)
                }
            }
        }

        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Returns when oldVersion is not below newVersion. Otherwise only the old version is
            // passed to the parser, e.g. upgrading from 2 to 3 runs whatever getUpgradeSql(2)
            // returns.
            if (oldVersion >= newVersion) {
                return
            }
            val sql = entityParser.getUpgradeSql(oldVersion)
            if (sql != null) {
                for (s in sql) {
                    db.execSQL(s)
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
