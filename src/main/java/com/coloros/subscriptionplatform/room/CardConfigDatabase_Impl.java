/*
 * Room's implementation of CardConfigDatabase for its one table, CardConfigEntity.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and validates that table
 * and the room_master_table row, and on open stores the database and starts the invalidation
 * tracker built by createInvalidationTracker. cardConfigDao hands out a single DAO per database
 * instance, created lazily under a lock, and clearAllTables empties the table inside a Room
 * transaction before compacting the file.
 */
package com.coloros.subscriptionplatform.room;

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

import cardconfig.CardConfigDao;
import cardconfig.CardConfigDao_Impl;

/**
 * Instances come from Room's database builder, which calls createInvalidationTracker and
 * createOpenHelper while setting the database up.
 */
public final class CardConfigDatabase_Impl extends CardConfigDatabase {
  /**
   * Volatile so the unlocked read in cardConfigDao sees a DAO fully built by another thread; null
   * until first requested.
   */
  public volatile CardConfigDao _cardConfigDao;

  @Override
  public void clearAllTables() {
    // Room throws IllegalStateException here on the main thread unless the builder allowed
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through RoomDatabase rather than _db directly lets the invalidation tracker notice
      // the change, so observers of CardConfigEntity are refreshed once the transaction ends.
      super.beginTransaction();
      // Removes every row but keeps the table and room_master_table, so the schema and its
      // identity hash stay valid.
      _db.execSQL("DELETE FROM `CardConfigEntity`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction is closed even when the delete throws; without
      // setTransactionSuccessful having run, it rolls back.
      super.endTransaction();
      // Checkpointing the write-ahead log first moves its pages into the main file, so the VACUUM
      // that follows works on the whole database.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when clearAllTables runs within an outer
      // transaction the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: the schema has no FTS shadow tables and no views, so the tracker
    // watches CardConfigEntity alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CardConfigEntity");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 2 is the schema version: migration12 of CardConfigDatabase adds detailDesc, previewImage
    // and backgroundImage to a version 1 file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Must declare the same 40 columns, types and nullability that onValidateSchema expects;
        // IF NOT EXISTS makes it a no-op when the table is already there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CardConfigEntity` (`cardId` INTEGER NOT NULL, `name` TEXT, `desc` TEXT, `preview` TEXT, `size` INTEGER NOT NULL, `orderInGroup` INTEGER NOT NULL, `packageName` TEXT, `activityName` TEXT, `category` INTEGER NOT NULL, `resizable` INTEGER NOT NULL, `minWidth` INTEGER NOT NULL, `minHeight` INTEGER NOT NULL, `loadingIcon` TEXT, `loadingBgIcon` TEXT, `defaultSubscribed` INTEGER NOT NULL, `serviceId` TEXT, `instantCardUrl` TEXT, `skeletonPicPath` TEXT, `loadFailPicPath` TEXT, `loadFailDp` TEXT, `isLocalCard` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `groupTitle` TEXT, `groupIcon` TEXT, `cardIcon` TEXT, `cardSortNum` INTEGER NOT NULL, `groupSortNum` INTEGER NOT NULL, `groupCategoryCode` TEXT, `isRecommendCard` INTEGER NOT NULL, `isSubscribed` INTEGER NOT NULL, `subscribeStatus` INTEGER NOT NULL, `icon` TEXT, `groupCode` TEXT, `groupName` TEXT, `sortNum` INTEGER NOT NULL, `categoryCode` TEXT, `isRecCard` INTEGER NOT NULL, `detailDesc` TEXT, `previewImage` TEXT, `backgroundImage` TEXT, PRIMARY KEY(`cardId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row holding the identity hash, which RoomOpenHelper
        // compares on each later open with the two hashes passed after this delegate, refusing the
        // file if neither matches.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f6b225d9801a846fc6f9793ac9244f49')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room falls back to a destructive migration: the table is dropped and then
        // recreated through createAllTables, losing every row, and each registered callback hears
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `CardConfigEntity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Only for a newly created file, after createAllTables; callbacks run in registration
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker and callbacks run so that they, and any query from a callback,
        // use this open database.
        mDatabase = _db;
        // Prepares the tracker's bookkeeping on this connection before any callback can write to
        // the table.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration statement and removes whatever FTS content sync triggers Room
        // has installed.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected shape of the table, compared with what is on disk after creation or
        // migration; the capacity of 40 matches the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsCardConfigEntity = new HashMap<String, TableInfo.Column>(40);
        // Only cardId has primary-key position 1; every INTEGER column is NOT NULL and every TEXT
        // column nullable, matching the CREATE statement above.
        _columnsCardConfigEntity.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("preview", new TableInfo.Column("preview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("orderInGroup", new TableInfo.Column("orderInGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("activityName", new TableInfo.Column("activityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("resizable", new TableInfo.Column("resizable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("minWidth", new TableInfo.Column("minWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("minHeight", new TableInfo.Column("minHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("loadingIcon", new TableInfo.Column("loadingIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("loadingBgIcon", new TableInfo.Column("loadingBgIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("defaultSubscribed", new TableInfo.Column("defaultSubscribed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("serviceId", new TableInfo.Column("serviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("instantCardUrl", new TableInfo.Column("instantCardUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("skeletonPicPath", new TableInfo.Column("skeletonPicPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("loadFailPicPath", new TableInfo.Column("loadFailPicPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("loadFailDp", new TableInfo.Column("loadFailDp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("isLocalCard", new TableInfo.Column("isLocalCard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("groupTitle", new TableInfo.Column("groupTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("groupIcon", new TableInfo.Column("groupIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("cardIcon", new TableInfo.Column("cardIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("cardSortNum", new TableInfo.Column("cardSortNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("groupSortNum", new TableInfo.Column("groupSortNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("groupCategoryCode", new TableInfo.Column("groupCategoryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("isRecommendCard", new TableInfo.Column("isRecommendCard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("isSubscribed", new TableInfo.Column("isSubscribed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("subscribeStatus", new TableInfo.Column("subscribeStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("groupCode", new TableInfo.Column("groupCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("sortNum", new TableInfo.Column("sortNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("categoryCode", new TableInfo.Column("categoryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("isRecCard", new TableInfo.Column("isRecCard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A file upgraded without these three columns fails the comparison below.
        _columnsCardConfigEntity.put("detailDesc", new TableInfo.Column("detailDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("previewImage", new TableInfo.Column("previewImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardConfigEntity.put("backgroundImage", new TableInfo.Column("backgroundImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected; an index or foreign key found on disk makes the
        // two tables unequal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardConfigEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCardConfigEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardConfigEntity = new TableInfo("CardConfigEntity", _columnsCardConfigEntity, _foreignKeysCardConfigEntity, _indicesCardConfigEntity);
        // Reads the columns, foreign keys and indices that the file actually has for this table.
        final TableInfo _existingCardConfigEntity = TableInfo.read(_db, "CardConfigEntity");
        // A mismatch returns a failed result carrying the expected and found schemas, which
        // RoomOpenHelper reports by throwing IllegalStateException.
        if (!_infoCardConfigEntity.equals(_existingCardConfigEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CardConfigEntity(cardconfig.CardConfigEntity).\n"
                  + " Expected:\n" + _infoCardConfigEntity + "\n"
                  + " Found:\n" + _existingCardConfigEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f6b225d9801a846fc6f9793ac9244f49", "78274ed7d54f6240081405da2edf6f3f");
    // Named after the builder's file name; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is whatever the Room builder was configured with; the callback above receives
    // its create, upgrade and open events.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations: schema changes reach an older file only through migrations added on
    // the builder.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, so Room expects no AutoMigrationSpec instance from the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Tells Room which converter classes the DAO relies on, so instances passed to the builder can
    // be matched to it.
    _typeConvertersMap.put(CardConfigDao.class, CardConfigDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CardConfigDao cardConfigDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check under the lock keeps two threads from each creating one, so every caller of this
    // database gets the same DAO.
    if (_cardConfigDao != null) {
      return _cardConfigDao;
    } else {
      synchronized(this) {
        if(_cardConfigDao == null) {
          _cardConfigDao = new CardConfigDao_Impl(this);
        }
        return _cardConfigDao;
      }
    }
  }
}
