/*
 * Room database holding CardConfigEntity rows, handed out as a lazily built process-wide
 * singleton. getDatabase uses double-checked locking on the companion so that concurrent first
 * calls create only one instance, built from the application context. Version 1 is upgraded to 2
 * by adding three nullable text columns, and any other version gap without a migration drops and
 * recreates the tables. Queries are allowed on the main thread.
 */
package com.coloros.subscriptionplatform.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cardconfig.CardConfigDao
import cardconfig.CardConfigEntity

@Database(entities = [CardConfigEntity::class], version = 2)
abstract class CardConfigDatabase : RoomDatabase() {

    abstract fun cardConfigDao(): CardConfigDao

    companion object {
        @Volatile
        private var instance: CardConfigDatabase? = null

        /**
         * 版本1升级到2
         * 在CardConfigEntity表中新增了detailDesc、previewImage、backgroundImage字段
         */
        private val migration12: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE CardConfigEntity ADD COLUMN detailDesc TEXT;")
                database.execSQL("ALTER TABLE CardConfigEntity ADD COLUMN previewImage TEXT;")
                database.execSQL("ALTER TABLE CardConfigEntity ADD COLUMN backgroundImage TEXT;")
            }
        }

        fun getDatabase(context: Context): CardConfigDatabase {
            val instanceCopy = instance
            if (instanceCopy != null) {
                return instanceCopy
            }
            synchronized(this) {
                val instanceCheckNull = instance
                if (instanceCheckNull != null) {
                    return instanceCheckNull
                }
                // The application context is used so the singleton does not keep an Activity
                // alive.
                val newInstance = buildDatabase(context.applicationContext)
                instance = newInstance
                return newInstance
            }
        }

        private fun buildDatabase(appContext: Context): CardConfigDatabase {
            return Room.databaseBuilder(appContext, CardConfigDatabase::class.java, "card_config_database").allowMainThreadQueries()
                .addMigrations(migration12).fallbackToDestructiveMigration().build()
        }
    }
}
