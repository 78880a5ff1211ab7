/*
 * Provides one lazily built, process-wide Room database for custom holidays and exposes its DAO.
 * getDatabase reads the volatile instance without locking, then rechecks it inside a synchronized
 * block, so that concurrent first callers build just one instance.
 */
package com.android.calendar.module.subscription.almanac.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import calendar.holiday.CustomHolidayDao

abstract class CustomHolidayDataBase : RoomDatabase() {

    companion object {

        const val DB_NAME = "holiday_room_database"

        @Volatile
        private var INSTANCE: CustomHolidayDataBase? = null

        /**
         * Each call builds a new database object, so getDatabase wraps it to share a single
         * instance. allowMainThreadQueries lets DAO calls run on the UI thread.
         */
        fun buildDatabase(context: Context): CustomHolidayDataBase =
            Room.databaseBuilder(
                context,
                CustomHolidayDataBase::class.java,
                DB_NAME
            ).allowMainThreadQueries().build()

        fun getDatabase(context: Context): CustomHolidayDataBase {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    instance =
                        buildDatabase(context.applicationContext)
                    INSTANCE = instance
                }
                return instance
            }
        }
    }

    abstract fun holidayDao(): CustomHolidayDao
}
