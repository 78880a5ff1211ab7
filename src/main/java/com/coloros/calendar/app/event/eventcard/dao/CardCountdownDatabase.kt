/*
 * A Room database that holds the desktop countdown cards and each event's countdown setting in two
 * tables; getInstance builds one shared instance on first use.
 */
package com.coloros.calendar.app.event.eventcard.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.countdown.CardCountDownEntity
import app.countdown.CardDao
import app.countdown.EventCountDownDao
import app.countdown.EventCountDownEntity

/**
 * The countdown cards placed on the desktop (CardCountDownEntity) and the countdown settings of
 * events (EventCountDownEntity).
 */
@Database(entities = [CardCountDownEntity::class, EventCountDownEntity::class], version = 1, exportSchema = false)
abstract class CardCountdownDatabase : RoomDatabase() {

    abstract fun cardDao(): CardDao

    abstract fun cardCountdownDao(): EventCountDownDao

    companion object {

        @Volatile
        private var instance: CardCountdownDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): CardCountdownDatabase {
            // A filled instance returns without locking; otherwise the second check under the lock
            // builds it once, from the application context. With destructive fallback, the tables
            // are dropped and recreated when the stored version has no migration.
            instance?.let { return it }
            return synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext, CardCountdownDatabase::class.java, "card_countdown_database"
                ).fallbackToDestructiveMigration().build().also { instance = it }
            }
        }
    }
}
