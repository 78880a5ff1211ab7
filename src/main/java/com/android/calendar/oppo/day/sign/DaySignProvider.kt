package com.android.calendar.oppo.day.sign

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.util.AppContextHolder

/**
 * Holds the day-sign database: one row per day that carries a sign in the month view (a legal
 * holiday's rest day or make-up work day), read by the month view and the desk card.
 */
class DaySignProvider private constructor(context: Context) {

    @JvmField
    val mDaySignDatabaseHelper: SQLiteOpenHelper = DaySignDatabaseHelper(context)

    private class DaySignDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "day_sign.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE sign (_id INTEGER PRIMARY KEY AUTOINCREMENT, year INTEGER, year_day INTEGER," +
                    " sign_title TEXT, location TEXT, color_type INTEGER)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }

    companion object {
        @Volatile
        private var instance: DaySignProvider? = null

        @JvmStatic
        fun getInstance(): DaySignProvider = instance ?: synchronized(this) {
            instance ?: DaySignProvider(AppContextHolder.getApplication()).also { instance = it }
        }
    }
}
