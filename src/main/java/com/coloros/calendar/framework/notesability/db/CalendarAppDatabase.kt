/*
 * Room database that stores note associations and hands out one lazily created, shared instance
 * through getDatabase.
 */
package com.coloros.calendar.framework.notesability.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.cardsync.NoteAssociationDao

abstract class CalendarAppDatabase : RoomDatabase() {

    abstract fun getAssociationDao(): NoteAssociationDao

    companion object {
        @Volatile
        private var database: CalendarAppDatabase? = null

        /**
         * Creates a new instance on every call, so callers should go through getDatabase; on a
         * schema change with no migration Room drops and recreates the tables, discarding stored
         * associations.
         */
        fun buildDatabase(context: Context): CalendarAppDatabase {
            return Room.databaseBuilder(
                context,
                CalendarAppDatabase::class.java,
                "association_room_database"
            ).fallbackToDestructiveMigration().build() as CalendarAppDatabase
        }

        fun getDatabase(context: Context): CalendarAppDatabase {
            // Double-checked locking on the volatile field ensures only one instance is built; the
            // application context keeps the singleton from holding a shorter-lived context.
            return database ?: synchronized(this) {
                database ?: buildDatabase(context.applicationContext).also { database = it }
            }
        }
    }
}
