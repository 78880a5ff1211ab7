/*
 * Room database stored as cache_room_database, holding the four subscription cache tables at
 * schema version 8. It is reached through one lazily built, process-wide instance. getDatabase
 * builds it on the first call using double-checked locking and the application context. The
 * migration classes upgrade files at versions 4 through 7 to 7 or 8 by creating the tables they
 * lack. Any version without a registered path is dropped and rebuilt empty.
 */
package com.android.calendar.module.subscription.cache

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Raising version without adding a Migration that reaches it makes Room take the destructive
 * fallback and wipe all four tables.
 */
@Database(
    entities = [CloseRecommend::class, CancelSubscribe::class, SubscribeContentEntity::class, TipsExposure::class],
    version = 8,
    exportSchema = true
)
abstract class TmpCacheDatabase : RoomDatabase() {

    /**
     * Room generates these DAO implementations; each one works on the table of its own entity.
     */
    abstract val closeRecommendDao: CloseRecommendDao

    abstract val cancelSubscribeDao: CancelSubscribeDao

    abstract val subscribeContentDao: SubscribeContentDao

    abstract val tipsExposureDao: TipsExposureDao

    companion object {

        @Volatile
        private var instance: TmpCacheDatabase? = null

        /**
         * There is one object per start and end pair. All of them are handed to the builder.
         */
        private val MIGRATION_4_5 = Migration4To5()
        private val MIGRATION_4_6 = Migration4To6()
        private val MIGRATION_4_7 = Migration4To7()
        private val MIGRATION_5_7 = Migration5To7()
        private val MIGRATION_6_7 = Migration6To7()
        private val MIGRATION_4_8 = Migration4To8()
        private val MIGRATION_5_8 = Migration5To8()
        private val MIGRATION_6_8 = Migration6To8()
        private val MIGRATION_7_8 = Migration7To8()

        /**
         * The first check avoids locking once the instance exists. The second check, inside
         * synchronized, stops two threads that both saw null from building two databases. Using
         * applicationContext keeps a short-lived context from being held for the life of the
         * process.
         */
        fun getDatabase(context: Context): TmpCacheDatabase {
            if (instance != null) {
                return instance!!
            }
            return synchronized(this) {
                if (instance == null) {
                    val appContext = context.applicationContext
                    instance = buildDatabase(appContext)
                }
                instance!!
            }
        }

        /**
         * Each call builds a new database object; only getDatabase shares one. When no migration
         * chain leads from a file's version to 8, for example version 3,
         * fallbackToDestructiveMigration recreates every table and the cached rows are lost
         * instead of the open failing. When several paths exist, Room uses the migration that
         * reaches furthest, so a version-4 file goes through Migration4To8 in one step.
         */
        fun buildDatabase(context: Context): TmpCacheDatabase {
            return Room.databaseBuilder(
                context, TmpCacheDatabase::class.java, "cache_room_database"
            ).fallbackToDestructiveMigration().addMigrations(
                MIGRATION_4_5,
                MIGRATION_4_6,
                MIGRATION_4_7,
                MIGRATION_5_7,
                MIGRATION_6_7,
                MIGRATION_4_8,
                MIGRATION_5_8,
                MIGRATION_6_8,
                MIGRATION_7_8
            ).build()
        }
    }

}

/**
 * Adds only CancelSubscribe. IF NOT EXISTS turns the statement into a no-op when the table is
 * already there, so existing rows survive.
 */
private class Migration4To5 : Migration(4, 5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `CancelSubscribe` (`serviceId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cancelTime` TEXT NOT NULL, `cancelRecommendNum` INTEGER NOT NULL, PRIMARY KEY('serviceId','type'))")
    }
}

/**
 * Runs the same statement as Migration4To5, so a version-4 file that jumps straight to 6 ends with
 * the same CancelSubscribe table.
 */
private class Migration4To6 : Migration(4, 6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `CancelSubscribe` (`serviceId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cancelTime` TEXT NOT NULL, `cancelRecommendNum` INTEGER NOT NULL, PRIMARY KEY('serviceId','type'))")
    }
}

/**
 * Adds CancelSubscribe and SubscribeContentEntity. Of the content columns, only serviceContent,
 * id, serviceId, constell and timestamp allow NULL, matching the entity's nullable fields.
 */
private class Migration4To7 : Migration(4, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `CancelSubscribe` (`serviceId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cancelTime` TEXT NOT NULL, `cancelRecommendNum` INTEGER NOT NULL, PRIMARY KEY('serviceId','type'))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `SubscribeContentEntity` (`serviceType` INTEGER NOT NULL, `date` TEXT NOT NULL, `userId` TEXT NOT NULL, `serviceContent` TEXT, `id` TEXT, `serviceId` TEXT, `constell` INTEGER," + "`timestamp` INTEGER, PRIMARY KEY('date', 'serviceType', 'userId'))")
    }
}

/**
 * Runs CancelSubscribe creation again along with SubscribeContentEntity. A version-5 file
 * therefore gets both, whether or not CancelSubscribe already exists.
 */
private class Migration5To7 : Migration(5, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `CancelSubscribe` (`serviceId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cancelTime` TEXT NOT NULL, `cancelRecommendNum` INTEGER NOT NULL, PRIMARY KEY('serviceId','type'))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `SubscribeContentEntity` (`serviceType` INTEGER NOT NULL, `date` TEXT NOT NULL, `userId` TEXT NOT NULL, `serviceContent` TEXT, `id` TEXT, `serviceId` TEXT, `constell` INTEGER," + "`timestamp` INTEGER, PRIMARY KEY('date', 'serviceType', 'userId'))")
    }
}


/**
 * Creates only SubscribeContentEntity, so this path relies on CancelSubscribe being present in a
 * version-6 file.
 */
private class Migration6To7 : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `SubscribeContentEntity` (`serviceType` INTEGER NOT NULL, `date` TEXT NOT NULL, `userId` TEXT NOT NULL, `serviceContent` TEXT, `id` TEXT, `serviceId` TEXT, `constell` INTEGER," + "`timestamp` INTEGER, PRIMARY KEY('date', 'serviceType', 'userId'))")
    }
}

/**
 * The full jump from 4 creates all three tables added after version 4. TipsExposure is keyed by an
 * integer id and has four NOT NULL integer columns.
 */
private class Migration4To8 : Migration(4, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `CancelSubscribe` (`serviceId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cancelTime` TEXT NOT NULL, `cancelRecommendNum` INTEGER NOT NULL, PRIMARY KEY('serviceId','type'))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `SubscribeContentEntity` (`serviceType` INTEGER NOT NULL, `date` TEXT NOT NULL, `userId` TEXT NOT NULL, `serviceContent` TEXT, `id` TEXT, `serviceId` TEXT, `constell` INTEGER," + "`timestamp` INTEGER, PRIMARY KEY('date', 'serviceType', 'userId'))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `TipsExposure` ('id' INTEGER PRIMARY KEY NOT NULL," + "'tipsType' INTEGER NOT NULL," + "'exposureTime' INTEGER NOT NULL," + "'ignoreTime' INTEGER NOT NULL," + "'optionTime' INTEGER NOT NULL)")
    }
}

/**
 * Runs the same three statements as Migration4To8. Each IF NOT EXISTS keeps any table the
 * version-5 file already has.
 */
private class Migration5To8 : Migration(5, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `CancelSubscribe` (`serviceId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cancelTime` TEXT NOT NULL, `cancelRecommendNum` INTEGER NOT NULL, PRIMARY KEY('serviceId','type'))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `SubscribeContentEntity` (`serviceType` INTEGER NOT NULL, `date` TEXT NOT NULL, `userId` TEXT NOT NULL, `serviceContent` TEXT, `id` TEXT, `serviceId` TEXT, `constell` INTEGER," + "`timestamp` INTEGER, PRIMARY KEY('date', 'serviceType', 'userId'))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `TipsExposure` ('id' INTEGER PRIMARY KEY NOT NULL," + "'tipsType' INTEGER NOT NULL," + "'exposureTime' INTEGER NOT NULL," + "'ignoreTime' INTEGER NOT NULL," + "'optionTime' INTEGER NOT NULL)")
    }
}

/**
 * Starting from 6, CancelSubscribe is taken as present, so only SubscribeContentEntity and
 * TipsExposure are created.
 */
private class Migration6To8 : Migration(6, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `SubscribeContentEntity` (`serviceType` INTEGER NOT NULL, `date` TEXT NOT NULL, `userId` TEXT NOT NULL, `serviceContent` TEXT, `id` TEXT, `serviceId` TEXT, `constell` INTEGER," + "`timestamp` INTEGER, PRIMARY KEY('date', 'serviceType', 'userId'))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `TipsExposure` ('id' INTEGER PRIMARY KEY NOT NULL," + "'tipsType' INTEGER NOT NULL," + "'exposureTime' INTEGER NOT NULL," + "'ignoreTime' INTEGER NOT NULL," + "'optionTime' INTEGER NOT NULL)")
    }
}

/**
 * From 7 the only table added is TipsExposure.
 */
private class Migration7To8 : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `TipsExposure` ('id' INTEGER PRIMARY KEY NOT NULL," + "'tipsType' INTEGER NOT NULL," + "'exposureTime' INTEGER NOT NULL," + "'ignoreTime' INTEGER NOT NULL," + "'optionTime' INTEGER NOT NULL)")
    }
}
