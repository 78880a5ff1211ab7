/*
 * Implements CardCountdownDatabase on Room's runtime. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops and validates the CardCountDownEntity and EventCountDownEntity
 * tables. The invalidation tracker watches those two tables, and each DAO getter builds its DAO
 * once and caches it. When Room asks for a schema check, onValidateSchema compares the expected
 * columns with those found in the file. createAllTables also records the schema identity in
 * room_master_table. clearAllTables empties both tables together and then compacts the file.
 */
package com.coloros.calendar.app.event.eventcard.dao;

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

import app.countdown.CardCountDownDaoImpl;
import app.countdown.CardDao;
import app.countdown.EventCountDownDao;
import app.countdown.EventCountDownDao_Impl;

/**
 * Both DAO fields are volatile and are set under a lock on this instance, so each DAO is built at
 * most once and other threads see it fully built.
 */
public final class CardCountdownDatabase_Impl extends CardCountdownDatabase {
  public volatile CardDao _cardDao;

  public volatile EventCountDownDao _eventCountDownDao;

  @Override
  public void clearAllTables() {
    // assertNotMainThread throws when this is called on the main thread, since the deletes block
    // on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Both tables are emptied in one transaction, so either both are cleared or, if a delete
    // fails, neither is.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CardCountDownEntity`");
      _db.execSQL("DELETE FROM `EventCountDownEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the changes into the main file.
      // VACUUM then shrinks the file, but only outside an enclosing transaction, because SQLite
      // refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty and only the two named tables are
    // watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CardCountDownEntity","EventCountDownEntity");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches version = 1 on @Database. The two hash strings after the delegate
    // are the schema identity that RoomOpenHelper checks against room_master_table, and the first
    // equals the one createAllTables stores.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // A card is keyed by its service and its index, the pair that CardCountDownDaoImpl's
        // update and delete look rows up by.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CardCountDownEntity` (`service_id` TEXT NOT NULL, `card_index` INTEGER NOT NULL, `seedling_card_id` TEXT NOT NULL, `event_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `date_time` INTEGER NOT NULL, `dt_start` INTEGER NOT NULL, `is_lunar` INTEGER NOT NULL, `is_local` INTEGER NOT NULL, `type` INTEGER NOT NULL, `is_count_down` INTEGER NOT NULL, `background` TEXT NOT NULL, `style` TEXT NOT NULL, `modify_time` INTEGER NOT NULL, `is_contacts` INTEGER NOT NULL, `is_recommend` INTEGER NOT NULL, PRIMARY KEY(`service_id`, `card_index`))");
        // One countdown setting per event.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventCountDownEntity` (`eventId` INTEGER NOT NULL, `countDown` INTEGER NOT NULL, `type` INTEGER NOT NULL, `isLocal` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`eventId`))");
        // room_master_table holds a single row under a fixed id, and INSERT OR REPLACE overwrites
        // that row rather than adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c0e4a2b1d3f59a87e2c4b6d8f0a1c3e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops both tables for a destructive migration, which CardCountdownDatabase enables with
        // fallbackToDestructiveMigration, then notifies each registered callback.
        _db.execSQL("DROP TABLE IF EXISTS `CardCountDownEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `EventCountDownEntity`");
        // mCallbacks is null when the builder added no callbacks.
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
        // The open database is stored before the invalidation tracker is set up on it, and
        // registered callbacks run only after both steps.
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
        // Removes FTS sync triggers before a migration; neither table here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCardCountDownEntity = new HashMap<String, TableInfo.Column>(16);
        _columnsCardCountDownEntity.put("service_id", new TableInfo.Column("service_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardCountDownEntity.put("card_index", new TableInfo.Column("card_index", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardCountDownEntity.put("seedling_card_id", new TableInfo.Column("seedling_card_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardCountDownEntity.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardCountDownEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardCountDownEntity.put("date_time", new TableInfo.Column("date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardCountDownEntity.put("dt_start", new TableInfo.Column("dt_start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardCountDownEntity.put("is_lunar", new TableInfo.Column("is_lunar", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardCountDownEntity.put("is_local", new TableInfo.Column("is_local", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardCountDownEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardCountDownEntity.put("is_count_down", new TableInfo.Column("is_count_down", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardCountDownEntity.put("background", new TableInfo.Column("background", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardCountDownEntity.put("style", new TableInfo.Column("style", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardCountDownEntity.put("modify_time", new TableInfo.Column("modify_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardCountDownEntity.put("is_contacts", new TableInfo.Column("is_contacts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardCountDownEntity.put("is_recommend", new TableInfo.Column("is_recommend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardCountDownEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCardCountDownEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardCountDownEntity = new TableInfo("CardCountDownEntity", _columnsCardCountDownEntity, _foreignKeysCardCountDownEntity, _indicesCardCountDownEntity);
        // TableInfo.read reads the table as it exists in the file, and equals compares columns,
        // foreign keys and indices. A missing column, changed type or different key fails
        // validation, with both forms in the message.
        final TableInfo _existingCardCountDownEntity = TableInfo.read(_db, "CardCountDownEntity");
        if (!_infoCardCountDownEntity.equals(_existingCardCountDownEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CardCountDownEntity(app.countdown.CardCountDownEntity).\n"
                  + " Expected:\n" + _infoCardCountDownEntity + "\n"
                  + " Found:\n" + _existingCardCountDownEntity);
        }
        // eventId alone forms this table's primary key, at position 1, with four further NOT NULL
        // columns.
        final HashMap<String, TableInfo.Column> _columnsEventCountDownEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsEventCountDownEntity.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCountDownEntity.put("countDown", new TableInfo.Column("countDown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCountDownEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCountDownEntity.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCountDownEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventCountDownEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventCountDownEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventCountDownEntity = new TableInfo("EventCountDownEntity", _columnsEventCountDownEntity, _foreignKeysEventCountDownEntity, _indicesEventCountDownEntity);
        final TableInfo _existingEventCountDownEntity = TableInfo.read(_db, "EventCountDownEntity");
        if (!_infoEventCountDownEntity.equals(_existingEventCountDownEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "EventCountDownEntity(app.countdown.EventCountDownEntity).\n"
                  + " Expected:\n" + _infoEventCountDownEntity + "\n"
                  + " Found:\n" + _existingEventCountDownEntity);
        }
        // Both tables match, so the schema is accepted.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6c0e4a2b1d3f59a87e2c4b6d8f0a1c3e", "0d9b8f7e3a5c41e2b6f8d0c2a4e6b8d1");
    // The name comes from the configuration, which the builder in CardCountdownDatabase sets to
    // card_countdown_database, and the configured factory creates the SQLite helper.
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
    // No automatic migrations exist for this single-version schema, so upgrades go through the
    // destructive fallback.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, as no auto-migration specs are needed.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation reports needing.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CardDao.class, CardCountDownDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EventCountDownDao.class, EventCountDownDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CardDao cardDao() {
    // A cached DAO returns without locking; otherwise the null check is repeated under the lock so
    // that two threads cannot build two DAOs.
    if (_cardDao != null) {
      return _cardDao;
    } else {
      synchronized(this) {
        if(_cardDao == null) {
          _cardDao = new CardCountDownDaoImpl(this);
        }
        return _cardDao;
      }
    }
  }

  @Override
  public EventCountDownDao cardCountdownDao() {
    // Same lazy, locked creation as cardDao, for the event countdown DAO.
    if (_eventCountDownDao != null) {
      return _eventCountDownDao;
    } else {
      synchronized(this) {
        if(_eventCountDownDao == null) {
          _eventCountDownDao = new EventCountDownDao_Impl(this);
        }
        return _eventCountDownDao;
      }
    }
  }
}
