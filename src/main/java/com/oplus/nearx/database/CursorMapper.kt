/*
 * Runs a SQLite query and copies each row of the resulting cursor into a list of ContentValues
 * keyed by column name. queryRows replaces a null QueryParam with an empty one and always takes
 * the builder path of queryRowsBySql. queryRowsBySql runs raw sql only when param is null;
 * otherwise it builds the query from the table name that the parser derives from the class.
 * putColumnValue converts one cell according to its cursor type. Callers get null, not an empty
 * list, when there are no rows, when the cursor is null or when any exception occurs.
 */
package com.oplus.nearx.database

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import entity.EntityParser
import crypto.DebugLog
import app.dbquery.QueryParams as QueryParam
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder

/**
 * Description: cursor读库
 *
 */
internal object CursorMapper {

    /**
     * @param type      表的class类型
     * @param db        数据库
     * @param param　　  sql where拼接参数
     * @return 查询到的数据封装成List<ContentValues>
     */
    fun queryRows(
        parser: EntityParser,
        type: Class<*>, db: SupportSQLiteDatabase, param: QueryParam?
    ): MutableList<ContentValues>? {
        // Because the QueryParam passed here is never null, the sql argument is not used on this
        // path.
        return queryRowsBySql(parser, type, db, param ?: QueryParam(), null)
    }

    /**
     * @param classType 表的class类型
     * @param db        数据库
     * @param param　　  sql where拼接参数
     * @param sql       sql参数
     * @return 查询到的数据封装成List<ContentValues>
     */
    fun queryRowsBySql(
        parser: EntityParser?,
        classType: Class<*>?,
        db: SupportSQLiteDatabase,
        param: QueryParam?,
        sql: String?
    ): MutableList<ContentValues>? {
        var cursor: Cursor? = null
        try {
            val cr = if (param == null) {
                // With a null param the caller must supply sql; a null sql throws here, is caught
                // below and gives null.
                db.query(sql!!)
            } else {
                // The builder path needs both parser and classType; if either is null it throws
                // and the method returns null.
                val qb = SupportSQLiteQueryBuilder.builder(parser!!.getTableName(classType!!))
                if (param.isDistinct) {
                    qb.distinct()
                }
                qb.columns(param.columns)
                qb.selection(param.selection, param.selectionArgs)
                qb.groupBy(param.groupBy)
                qb.having(param.having)
                qb.orderBy(param.orderBy)
                // A null limit is passed as an empty string, so no LIMIT clause is written.
                qb.limit(param.limit ?: "")
                db.query(qb.create())
            }
            // The cursor is kept in this variable so that finally closes it on every exit,
            // including the early returns.
            cursor = cr
            // moveToFirst returns false when there are zero rows, and that case returns null
            // rather than an empty list.
            if (cr == null || !cr.moveToFirst()) {
                return null
            }
            val ret = ArrayList<ContentValues>()
            do {
                val values = ContentValues()
                val colCount = cr.columnCount
                // A row with columns id INTEGER 5 and name TEXT "a" becomes ContentValues {id=5L,
                // name="a"}.
                for (i in 0 until colCount) {
                    putColumnValue(values, cr, i)
                }
                ret.add(values)
            } while (cr.moveToNext())
            return ret
        } catch (e: Exception) {
            DebugLog.warn(t = e)
            return null
        } finally {
            cursor?.close()
        }
    }

    /**
     * Columns with empty names are skipped. FLOAT is read as Double and INTEGER as Long, so a REAL
     * 1.5 stays 1.5 and an INTEGER 7 becomes 7L. NULL cells and unknown types add no key, so
     * callers see a missing key rather than a null value.
     */
    private fun putColumnValue(values: ContentValues, cursor: Cursor, i: Int) {
        val type = cursor.getType(i)
        val name = cursor.getColumnName(i)
        if (TextUtils.isEmpty(name)) {
            return
        }
        when (type) {
            Cursor.FIELD_TYPE_FLOAT -> values.put(name, cursor.getDouble(i))
            Cursor.FIELD_TYPE_BLOB -> values.put(name, cursor.getBlob(i))
            Cursor.FIELD_TYPE_STRING -> values.put(name, cursor.getString(i))
            Cursor.FIELD_TYPE_INTEGER -> values.put(name, cursor.getLong(i))
            Cursor.FIELD_TYPE_NULL -> {
            }
            else -> {
            }
        }
    }
}
