/*
 * Room database implementation for the single table GeminiEventEntity at schema version 1.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates that
 * table. onOpen stores the opened database and starts the invalidation tracker for it. dao lazily
 * builds one DAO bound to this database and shares it among callers. clearAllTables empties the
 * table and then compacts the file.
 */
package com.ralrazo.geminifunction.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GeminiCalendarDatabase_Impl extends GeminiCalendarDatabase {
  /**
   * The field is volatile so that the unlocked read in dao sees a fully built DAO published by
   * another thread.
   */
  public volatile GeminiCalendarDao _geminiCalendarDao;

  @Override
  public void clearAllTables() {
    // This must run off the main thread, because the delete, the checkpoint and VACUUM all block
    // on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `GeminiEventEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in the finally block after the transaction has ended, so
      // they run even if the delete threw. VACUUM is skipped while an outer transaction is still
      // open, because SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only GeminiEventEntity is observed, and there are no shadow tables or views, so both maps
    // are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "GeminiEventEntity");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // This is schema version 1. The hash passed twice after the delegate identifies the schema;
    // createAllTables stores the same hash in room_master_table so later opens can compare against
    // it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // One row per assistant id; the key keeps one mapping for each externalId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GeminiEventEntity` (`externalId` TEXT NOT NULL, `eventId` TEXT NOT NULL, PRIMARY KEY(`externalId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b0695a4614627a72a6b7cb8753fffc12')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // A destructive migration drops the table and then notifies each callback registered on
        // the database, if any.
        _db.execSQL("DROP TABLE IF EXISTS `GeminiEventEntity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before the user callbacks
        // run, so their onOpen can already query and observe through Room.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected shape is externalId TEXT NOT NULL as primary-key position 1, eventId TEXT
        // NOT NULL outside the key (position 0), and no foreign keys or indices. Any difference
        // from the table read from disk, such as a nullable eventId, fails validation and puts
        // both shapes in the message.
        final HashMap<String, TableInfo.Column> _columnsGeminiEventEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsGeminiEventEntity.put("externalId", new TableInfo.Column("externalId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeminiEventEntity.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeminiEventEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeminiEventEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeminiEventEntity = new TableInfo("GeminiEventEntity", _columnsGeminiEventEntity, _foreignKeysGeminiEventEntity, _indicesGeminiEventEntity);
        final TableInfo _existingGeminiEventEntity = TableInfo.read(_db, "GeminiEventEntity");
        if (!_infoGeminiEventEntity.equals(_existingGeminiEventEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "GeminiEventEntity(app.gemini.data.GeminiEventEntity).\n"
                  + " Expected:\n" + _infoGeminiEventEntity + "\n"
                  + " Found:\n" + _existingGeminiEventEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b0695a4614627a72a6b7cb8753fffc12", "b0695a4614627a72a6b7cb8753fffc12");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no converters, so it maps to an empty list.
    _typeConvertersMap.put(GeminiCalendarDao.class, GeminiCalendarDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public GeminiCalendarDao dao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists. The second check
    // inside the lock stops two threads from each building one.
    if (_geminiCalendarDao != null) {
      return _geminiCalendarDao;
    } else {
      synchronized(this) {
        if(_geminiCalendarDao == null) {
          _geminiCalendarDao = new GeminiCalendarDao_Impl(this);
        }
        return _geminiCalendarDao;
      }
    }
  }
}
