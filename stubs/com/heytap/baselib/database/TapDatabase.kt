/*
 * Stand-in for the maker's database library (com.heytap.baselib.database.TapDatabase): a typed table
 * store over SQLite. Tables come from the classes' @Table and @DbColumn annotations
 * (entity.DefaultEntityParser); rows are read into and written from those fields by reflection.
 */
package com.heytap.baselib.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.db.DbColumn
import app.dbquery.QueryParams
import entity.DefaultEntityParser
import java.lang.reflect.Field
import java.lang.reflect.Modifier

class TapDatabase(context: Context, private val dbConfig: DbConfig) : ITapDatabase {

    private val parser = DefaultEntityParser().apply {
        parseTables(dbConfig.dbTableClasses.map { it as Class<*>? }.toTypedArray())
    }

    private val openHelper: SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context.applicationContext ?: context)
            .name(dbConfig.dbName)
            .callback(object : SupportSQLiteOpenHelper.Callback(dbConfig.dbVersion) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    parser.getCreateSql()?.forEach { db.execSQL(it) }
                }

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    parser.getUpgradeSql(oldVersion)?.forEach { db.execSQL(it) }
                }

                override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    dbConfig.downgradeCallback?.onDowngrade(db, oldVersion, newVersion)
                }
            })
            .build()
    )

    /** The rows of [classType]'s table that [queryParam] selects; null when there are none. */
    fun <T> query(queryParam: QueryParams, classType: Class<T>): List<T>? {
        val query = SupportSQLiteQueryBuilder.builder(parser.getTableName(classType))
            .apply { if (queryParam.isDistinct) distinct() }
            .columns(queryParam.columns)
            .selection(queryParam.selection, queryParam.selectionArgs)
            .groupBy(queryParam.groupBy)
            .having(queryParam.having)
            .orderBy(queryParam.orderBy)
            .limit(queryParam.limit ?: "")
            .create()
        openHelper.readableDatabase.query(query).use { cursor ->
            if (!cursor.moveToFirst()) return null
            val rows = ArrayList<T>()
            do {
                rows.add(readRow(cursor, classType))
            } while (cursor.moveToNext())
            return rows
        }
    }

    /** Inserts each entity into its class's table; the row ids, -1 for a row that was not written. */
    fun <T : Any> insert(entities: List<T>, insertType: ITapDatabase.InsertType): Array<Long> {
        val conflict = if (insertType == ITapDatabase.InsertType.TYPE_INSERT_ALLOW_REPLACE_ON_CONFLICT) {
            SQLiteDatabase.CONFLICT_REPLACE
        } else {
            SQLiteDatabase.CONFLICT_IGNORE
        }
        val db = openHelper.writableDatabase
        return entities.map { entity ->
            db.insert(parser.getTableName(entity.javaClass), conflict, toValues(entity))
        }.toTypedArray()
    }

    /** Sets [values] on the rows of [classType]'s table that [where] selects; how many changed. */
    fun update(values: ContentValues, where: String?, classType: Class<*>, whereArgs: Array<String>? = null): Int =
        openHelper.writableDatabase.update(parser.getTableName(classType), SQLiteDatabase.CONFLICT_NONE, values, where, whereArgs)

    /** Deletes the rows of [classType]'s table that [where] selects; how many went. */
    fun delete(where: String?, whereArgs: Array<String>?, classType: Class<*>): Int =
        openHelper.writableDatabase.delete(parser.getTableName(classType), where, whereArgs)

    /** The open helper of the file, for its settings (write-ahead logging). */
    fun j(): SupportSQLiteOpenHelper = openHelper

    fun close() {
        openHelper.close()
    }

    private fun columns(type: Class<*>): List<Pair<String, Field>> = type.declaredFields
        .filter { !Modifier.isStatic(it.modifiers) }
        .mapNotNull { field ->
            val column = field.getAnnotation(DbColumn::class.java)
            when {
                field.name == "_id" -> "_id" to field
                column != null -> column.dbColumnName.ifEmpty { field.name } to field
                else -> null
            }
        }
        .onEach { it.second.isAccessible = true }

    private fun <T> readRow(cursor: Cursor, classType: Class<T>): T {
        val row = classType.getDeclaredConstructor().newInstance()
        for ((name, field) in columns(classType)) {
            val index = cursor.getColumnIndex(name)
            if (index < 0 || cursor.isNull(index)) continue
            val value: Any? = when (field.type) {
                Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(index)
                Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(index)
                Short::class.javaPrimitiveType, Short::class.javaObjectType -> cursor.getShort(index)
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> cursor.getInt(index) != 0
                Double::class.javaPrimitiveType, Double::class.javaObjectType -> cursor.getDouble(index)
                Float::class.javaPrimitiveType, Float::class.javaObjectType -> cursor.getFloat(index)
                ByteArray::class.java -> cursor.getBlob(index)
                String::class.java -> cursor.getString(index)
                else -> null
            }
            if (value != null) field.set(row, value)
        }
        return row
    }

    private fun toValues(entity: Any): ContentValues {
        val values = ContentValues()
        for ((name, field) in columns(entity.javaClass)) {
            val value = field.get(entity)
            // A new row (id 0) takes its id from the table.
            if (name == "_id" && value == 0L) continue
            when (value) {
                null -> values.putNull(name)
                is Long -> values.put(name, value)
                is Int -> values.put(name, value)
                is Short -> values.put(name, value)
                is Boolean -> values.put(name, value)
                is Double -> values.put(name, value)
                is Float -> values.put(name, value)
                is ByteArray -> values.put(name, value)
                else -> values.put(name, value.toString())
            }
        }
        return values
    }
}
