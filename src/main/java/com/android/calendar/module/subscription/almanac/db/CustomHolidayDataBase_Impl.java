/*
 * Implements the Room database with a single table, CustomHolidayDbModel, which has an id, a
 * requestTime and a result text. createOpenHelper supplies the schema callbacks: it creates the
 * table and room_master_table, and on open it records the database and starts the invalidation
 * tracker. The DAO is created lazily, once per database instance.
 */
package com.android.calendar.module.subscription.almanac.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import calendar.holiday.CustomHolidayDao;
import calendar.holiday.CustomHolidayDao_Impl;

/**
 * The cache of the custom holidays that the subscription server sends (what Room would generate for
 * CustomHolidayDataBase): one table, CustomHolidayDbModel, read and written by CustomHolidayDao_Impl.
 */
public final class CustomHolidayDataBase_Impl extends CustomHolidayDataBase {
    /**
     * Volatile so that double-checked locking in holidayDao publishes a fully built DAO to other
     * threads.
     */
    private volatile CustomHolidayDao holidayDao;

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the delete runs synchronously.
        super.assertNotMainThread();
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `CustomHolidayDbModel`");
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No views and no shadow tables, so only writes to CustomHolidayDbModel notify observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "CustomHolidayDbModel");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. Any other stored version goes through RoomOpenHelper's migration path.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `CustomHolidayDbModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`requestTime` INTEGER NOT NULL, `result` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row with id 42 stores the schema identity hash. RoomOpenHelper compares that
                // stored hash with the hash passed to it below on each open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f038946aae8123f6ad6abddc183d7b54')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `CustomHolidayDbModel`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // Must run on each open so that table changes reach observers.
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Accepts whatever table layout is present, with no column check.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, "f038946aae8123f6ad6abddc183d7b54", "f038946aae8123f6ad6abddc183d7b54"))
                .build();
        // Uses the factory from the database configuration.
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    public CustomHolidayDao holidayDao() {
        // The first check skips locking once the DAO exists. The second check inside the lock
        // stops two threads from each building a DAO.
        if (holidayDao == null) {
            synchronized (this) {
                if (holidayDao == null) {
                    holidayDao = new CustomHolidayDao_Impl(this);
                }
            }
        }
        return holidayDao;
    }
}
