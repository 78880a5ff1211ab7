/*
 * Declares the questionnaire database over four tables and hands out one instance for the whole
 * process. The lazy db opens the questionnaire.db file the first time it is read. AppDatabase_Impl
 * implements the four abstract DAO getters and builds each DAO once, then shares it.
 */
package com.oplus.questionnaire.data

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.util.AppContextHolder
import com.oplus.questionnaire.data.dao.AntiFatigueDao
import com.oplus.questionnaire.data.dao.IgnoredServiceDao
import com.oplus.questionnaire.data.dao.SpaceDataDao
import com.oplus.questionnaire.data.dao.UserOperationDao
import com.oplus.questionnaire.data.entity.AntiFatigueEntity
import com.oplus.questionnaire.data.entity.IgnoredRecord
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import com.oplus.questionnaire.data.entity.UserOperationEntity

/**
 * The questionnaire space's database: the spaces the server sent, the anti-fatigue strategies, and
 * what the user did with each questionnaire.
 */
@Database(
    entities = [SpaceDataEntity::class, AntiFatigueEntity::class, IgnoredRecord::class, UserOperationEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun spaceDataDao(): SpaceDataDao

    abstract fun antiFatigueStrategyDao(): AntiFatigueDao

    abstract fun ignoredServiceDao(): IgnoredServiceDao

    abstract fun userOperationDao(): UserOperationDao

    companion object {
        private const val DB_NAME = "questionnaire.db"

        /**
         * by lazy is synchronized by default, so threads that reach db together for the first time
         * get one instance. It reads AppContextHolder.context at that moment.
         */
        @JvmStatic
        val db: AppDatabase by lazy {
            // fallbackToDestructiveMigration drops and recreates every table when no migration
            // covers a version change. That empties the kept spaces, the strategies and the user
            // records.
            Room.databaseBuilder(AppContextHolder.context, AppDatabase::class.java, DB_NAME)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
