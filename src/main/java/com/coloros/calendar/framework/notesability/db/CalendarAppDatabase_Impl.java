/*
 * Room-style implementation of CalendarAppDatabase with one table. createOpenHelper builds the
 * SQLite helper. Its delegate creates note_association and Room's identity row when the database
 * is first created, and on every open it hands the database to the base class and starts
 * invalidation tracking. The DAO is built lazily, once, under a lock on this instance.
 */
package com.coloros.calendar.framework.notesability.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import app.cardsync.NoteAssociationDao;
import app.cardsync.NoteAssociationDao_Impl;

/**
 * The database of notes linked to events (what Room would generate for CalendarAppDatabase): one
 * table, note_association, read and written by NoteAssociationDao_Impl.
 */
public final class CalendarAppDatabase_Impl extends CalendarAppDatabase {
    /**
     * volatile, so that the unlocked first read in getAssociationDao sees a fully built DAO that
     * another thread published.
     */
    private volatile NoteAssociationDao associationDao;

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the Room builder allowed main-thread
        // queries.
        super.assertNotMainThread();
        // Deletes the rows but keeps the table; SQLite does not reset the AUTOINCREMENT counter,
        // so new ids continue past the old ones.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `note_association`");
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views, so both maps are empty; only note_association is watched, and
        // its observers are told after writes to it.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "note_association");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; a database file at another version goes through the migrations given
        // in the configuration.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id comes from AUTOINCREMENT and is never reused; event_id, instance_id and
                // deleted must be non-null, while the text columns may hold null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `note_association` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`event_id` INTEGER NOT NULL, `instance_id` INTEGER NOT NULL, `type` TEXT, `content_id` TEXT, "
                        + "`account_name` TEXT, `account_type` TEXT, `deleted` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored here is the same string that is passed to RoomOpenHelper below;
                // on open, RoomOpenHelper compares the stored hash with its own, so changing only
                // one of them fails the open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3f1c07e5b2d4e8f9c6a1b3d5e7f9012')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `note_association`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Set before the tracker starts, so the base class already holds the open database
                // when tracking begins.
                mDatabase = db;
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
                // Reports every existing schema as valid, so the columns are never compared with
                // the expected ones.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // configuration.name comes from the Room builder; a null name gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, "a3f1c07e5b2d4e8f9c6a1b3d5e7f9012", "5c8e2a9d7b1f4036e2a8c4d6f0b2e4a6"))
                .build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    public NoteAssociationDao getAssociationDao() {
        // The first check skips the lock once the DAO exists; the second check, inside the lock,
        // lets only one of two racing threads build it.
        if (associationDao == null) {
            synchronized (this) {
                if (associationDao == null) {
                    associationDao = new NoteAssociationDao_Impl(this);
                }
            }
        }
        return associationDao;
    }
}
