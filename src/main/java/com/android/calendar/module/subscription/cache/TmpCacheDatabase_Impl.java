/*
 * Implements the TmpCacheDatabase Room database that holds four tables: CloseRecommend,
 * CancelSubscribe, SubscribeContentEntity and TipsExposure. createOpenHelper supplies the delegate
 * that creates, drops and validates those tables on open. createInvalidationTracker registers the
 * same four names so that changes can be observed. Each DAO getter builds its implementation
 * lazily, once, around this database, and every DAO shares its transactions and connection.
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.android.calendar.module.subscription.cache;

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

public final class TmpCacheDatabase_Impl extends TmpCacheDatabase {
  /**
   * Volatile so that an instance built under the lock in getCloseRecommendDao is seen fully built
   * by threads that read it without the lock.
   */
  public volatile CloseRecommendDao _closeRecommendDao;

  public volatile CancelSubscribeDao _cancelSubscribeDao;

  public volatile SubscribeContentDao _subscribeContentDao;

  public volatile TipsExposureDao _tipsExposureDao;

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM block on disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, if one fails,
      // none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CloseRecommend`");
      _db.execSQL("DELETE FROM `CancelSubscribe`");
      _db.execSQL("DELETE FROM `SubscribeContentEntity`");
      _db.execSQL("DELETE FROM `TipsExposure`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint copies write-ahead-log content into the main file first, so the VACUUM
      // that follows can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views exist, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Listed names must match the table names exactly, or observers of a table never hear about
    // its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CloseRecommend","CancelSubscribe","SubscribeContentEntity","TipsExposure");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 8 is the schema version handed to RoomOpenHelper; migrations are chosen by comparing it with
    // the version stored in the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a new file; closeTime must be non-null, and id is assigned by
        // AUTOINCREMENT when left null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CloseRecommend` (`serviceId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `closeTime` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The composite key (serviceId, type) is what lets the CancelSubscribe INSERT OR REPLACE
        // overwrite an existing pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CancelSubscribe` (`serviceId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cancelTime` TEXT NOT NULL, `cancelRecommendNum` INTEGER NOT NULL, PRIMARY KEY(`serviceId`, `type`))");
        // Primary key order is date, serviceType, userId, and the validation below checks those
        // same positions.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SubscribeContentEntity` (`serviceType` INTEGER NOT NULL, `date` TEXT NOT NULL, `userId` TEXT NOT NULL, `serviceContent` TEXT, `id` TEXT, `serviceId` TEXT, `constell` INTEGER, `timestamp` INTEGER, PRIMARY KEY(`date`, `serviceType`, `userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TipsExposure` (`tipsType` INTEGER NOT NULL, `exposureTime` INTEGER NOT NULL, `ignoreTime` INTEGER NOT NULL, `optionTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that RoomOpenHelper compares on later opens; it must equal the
        // first hash string passed at the end of this delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a825fac098a1f6f1894a127fa2910a2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used on destructive migration: all four tables are dropped and then each registered
        // callback is told, while room_master_table is left for the open helper to handle.
        _db.execSQL("DROP TABLE IF EXISTS `CloseRecommend`");
        _db.execSQL("DROP TABLE IF EXISTS `CancelSubscribe`");
        _db.execSQL("DROP TABLE IF EXISTS `SubscribeContentEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `TipsExposure`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Table creation has already run by now; this only forwards the event to registered
        // callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker starts, since the tracker installs
        // its triggers on this open database.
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
        // Removes any full-text sync triggers before a migration rewrites tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCloseRecommend = new HashMap<String, TableInfo.Column>(4);
        _columnsCloseRecommend.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloseRecommend.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloseRecommend.put("closeTime", new TableInfo.Column("closeTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Column arguments are name, SQL type, not-null flag and primary-key position, where 0
        // means the column is not part of the key; here id is the sole key column.
        _columnsCloseRecommend.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCloseRecommend = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCloseRecommend = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCloseRecommend = new TableInfo("CloseRecommend", _columnsCloseRecommend, _foreignKeysCloseRecommend, _indicesCloseRecommend);
        final TableInfo _existingCloseRecommend = TableInfo.read(_db, "CloseRecommend");
        if (!_infoCloseRecommend.equals(_existingCloseRecommend)) {
          return new RoomOpenHelper.ValidationResult(false, "CloseRecommend(com.android.calendar.module.subscription.cache.CloseRecommend).\n"
                  + " Expected:\n" + _infoCloseRecommend + "\n"
                  + " Found:\n" + _existingCloseRecommend);
        }
        final HashMap<String, TableInfo.Column> _columnsCancelSubscribe = new HashMap<String, TableInfo.Column>(4);
        // Positions 1 and 2 mark serviceId and type as the two parts of the composite key, in that
        // order.
        _columnsCancelSubscribe.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCancelSubscribe.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCancelSubscribe.put("cancelTime", new TableInfo.Column("cancelTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCancelSubscribe.put("cancelRecommendNum", new TableInfo.Column("cancelRecommendNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCancelSubscribe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCancelSubscribe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCancelSubscribe = new TableInfo("CancelSubscribe", _columnsCancelSubscribe, _foreignKeysCancelSubscribe, _indicesCancelSubscribe);
        final TableInfo _existingCancelSubscribe = TableInfo.read(_db, "CancelSubscribe");
        if (!_infoCancelSubscribe.equals(_existingCancelSubscribe)) {
          return new RoomOpenHelper.ValidationResult(false, "CancelSubscribe(com.android.calendar.module.subscription.cache.CancelSubscribe).\n"
                  + " Expected:\n" + _infoCancelSubscribe + "\n"
                  + " Found:\n" + _existingCancelSubscribe);
        }
        final HashMap<String, TableInfo.Column> _columnsSubscribeContentEntity = new HashMap<String, TableInfo.Column>(8);
        // serviceType is the second key column, after date (1) and before userId (3).
        _columnsSubscribeContentEntity.put("serviceType", new TableInfo.Column("serviceType", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribeContentEntity.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribeContentEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        // false marks these columns as nullable, matching their lack of NOT NULL in the create
        // statement.
        _columnsSubscribeContentEntity.put("serviceContent", new TableInfo.Column("serviceContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribeContentEntity.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribeContentEntity.put("serviceId", new TableInfo.Column("serviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribeContentEntity.put("constell", new TableInfo.Column("constell", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscribeContentEntity.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscribeContentEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscribeContentEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscribeContentEntity = new TableInfo("SubscribeContentEntity", _columnsSubscribeContentEntity, _foreignKeysSubscribeContentEntity, _indicesSubscribeContentEntity);
        final TableInfo _existingSubscribeContentEntity = TableInfo.read(_db, "SubscribeContentEntity");
        if (!_infoSubscribeContentEntity.equals(_existingSubscribeContentEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SubscribeContentEntity(com.android.calendar.module.subscription.cache.SubscribeContentEntity).\n"
                  + " Expected:\n" + _infoSubscribeContentEntity + "\n"
                  + " Found:\n" + _existingSubscribeContentEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsTipsExposure = new HashMap<String, TableInfo.Column>(5);
        _columnsTipsExposure.put("tipsType", new TableInfo.Column("tipsType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTipsExposure.put("exposureTime", new TableInfo.Column("exposureTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTipsExposure.put("ignoreTime", new TableInfo.Column("ignoreTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTipsExposure.put("optionTime", new TableInfo.Column("optionTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTipsExposure.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTipsExposure = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTipsExposure = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTipsExposure = new TableInfo("TipsExposure", _columnsTipsExposure, _foreignKeysTipsExposure, _indicesTipsExposure);
        final TableInfo _existingTipsExposure = TableInfo.read(_db, "TipsExposure");
        if (!_infoTipsExposure.equals(_existingTipsExposure)) {
          return new RoomOpenHelper.ValidationResult(false, "TipsExposure(com.android.calendar.module.subscription.cache.TipsExposure).\n"
                  + " Expected:\n" + _infoTipsExposure + "\n"
                  + " Found:\n" + _existingTipsExposure);
        }
        // Reached only when all four tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2a825fac098a1f6f1894a127fa2910a2", "7505c3c4d68febc77f4067c995833789");
    // The file name and the open callback come from the configuration, so the same name always
    // opens the same file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper; the database file is not opened until a readable
    // or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto migrations are declared, so only the migrations supplied in the configuration can
    // move between versions.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because no auto-migration specs are needed.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation declares, so Room can
    // check that they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CloseRecommendDao.class, CloseRecommendDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CancelSubscribeDao.class, CancelSubscribeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubscribeContentDao.class, SubscribeContentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TipsExposureDao.class, TipsExposureDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CancelSubscribeDao getCancelSubscribeDao() {
    // Double-checked locking: the unlocked read serves the common case, and the locked re-check
    // stops two threads from both building one. If two threads arrive first and see null, one
    // builds the DAO inside the lock, and the other finds it non-null on re-check and returns the
    // same object.
    if (_cancelSubscribeDao != null) {
      return _cancelSubscribeDao;
    } else {
      synchronized(this) {
        if(_cancelSubscribeDao == null) {
          _cancelSubscribeDao = new CancelSubscribeDao_Impl(this);
        }
        return _cancelSubscribeDao;
      }
    }
  }

  @Override
  public CloseRecommendDao getCloseRecommendDao() {
    // Same lazy, single-instance pattern as getCancelSubscribeDao.
    if (_closeRecommendDao != null) {
      return _closeRecommendDao;
    } else {
      synchronized(this) {
        if(_closeRecommendDao == null) {
          _closeRecommendDao = new CloseRecommendDao_Impl(this);
        }
        return _closeRecommendDao;
      }
    }
  }

  @Override
  public SubscribeContentDao getSubscribeContentDao() {
    // Same lazy, single-instance pattern, locking on this database.
    if (_subscribeContentDao != null) {
      return _subscribeContentDao;
    } else {
      synchronized(this) {
        if(_subscribeContentDao == null) {
          _subscribeContentDao = new SubscribeContentDao_Impl(this);
        }
        return _subscribeContentDao;
      }
    }
  }

  @Override
  public TipsExposureDao getTipsExposureDao() {
    // Same lazy, single-instance pattern; every DAO shares this database's connection and
    // transactions.
    if (_tipsExposureDao != null) {
      return _tipsExposureDao;
    } else {
      synchronized(this) {
        if(_tipsExposureDao == null) {
          _tipsExposureDao = new TipsExposureDao_Impl(this);
        }
        return _tipsExposureDao;
      }
    }
  }
}
