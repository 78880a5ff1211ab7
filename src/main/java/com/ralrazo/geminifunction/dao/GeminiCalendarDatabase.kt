/*
 * Room database exposing one DAO, with one lazily built instance shared across the process.
 */
package com.ralrazo.geminifunction.dao

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class GeminiCalendarDatabase() : RoomDatabase() {
    abstract fun dao(): GeminiCalendarDao

    companion object {
        @Volatile
        private var instance: GeminiCalendarDatabase? = null

        fun getDatabase(context: Context): GeminiCalendarDatabase {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check inside stops two threads from both building one.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context.applicationContext).also { instance = it }
            }
        }

        fun buildDatabase(context: Context): GeminiCalendarDatabase {
            // With destructive migration, a schema version change that has no migration drops and
            // recreates the tables, losing stored rows.
            return Room.databaseBuilder(context, GeminiCalendarDatabase::class.java, "gemini_calendar_database.db")
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
