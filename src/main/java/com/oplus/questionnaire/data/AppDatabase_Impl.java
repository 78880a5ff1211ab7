/*
 * Backs AppDatabase with the SQL for its four tables. createOpenHelper creates the tables on a new
 * file, checks their shape against what the entities expect, and sets up the invalidation tracker
 * each time the file opens. Because of that tracker, a DAO Flow queries again when its table
 * changes. Each DAO getter builds its DAO the first time it is called and then returns the same
 * one. clearAllTables empties all four tables in one transaction. The converter map records that
 * no DAO needs type converters.
 */
package com.oplus.questionnaire.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.oplus.questionnaire.data.dao.AntiFatigueDao;
import com.oplus.questionnaire.data.dao.AntiFatigueDao_Impl;
import com.oplus.questionnaire.data.dao.IgnoredServiceDao;
import com.oplus.questionnaire.data.dao.IgnoredServiceDao_Impl;
import com.oplus.questionnaire.data.dao.SpaceDataDao;
import com.oplus.questionnaire.data.dao.SpaceDataDao_Impl;
import com.oplus.questionnaire.data.dao.UserOperationDao;
import com.oplus.questionnaire.data.dao.UserOperationDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so that the unlocked read in its getter sees a DAO only after
   * another thread has fully built and published it.
   */
  public volatile SpaceDataDao _spaceDataDao;

  public volatile AntiFatigueDao _antiFatigueDao;

  public volatile IgnoredServiceDao _ignoredServiceDao;

  public volatile UserOperationDao _userOperationDao;

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, because the builder in AppDatabase does not
    // allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction. If any of them fails, endTransaction rolls back
      // and no table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `space_config`");
      _db.execSQL("DELETE FROM `AntiFatigueTable`");
      _db.execSQL("DELETE FROM `IgnoredService`");
      _db.execSQL("DELETE FROM `USER_OPERATION_TABLE`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after the transaction has ended. A full checkpoint copies the write-ahead log
      // into the main file, so the VACUUM that follows can rebuild the file and give back the
      // freed pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the step is skipped when the caller still
      // holds an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no database views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // space_config is the table the shown card's Flow follows.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "space_config","AntiFatigueTable","IgnoredService","USER_OPERATION_TABLE");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version and matches version = 1 on @Database in AppDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Called when the file is new and again after dropAllTables. IF NOT EXISTS makes a repeat
      // run harmless. The column names, types and keys here must stay the same as those
      // onValidateSchema expects below.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `space_config` (`serviceId` INTEGER NOT NULL, `moduleId` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `version` INTEGER NOT NULL, `spaceType` TEXT NOT NULL, `spaceCode` TEXT NOT NULL, `priority` INTEGER NOT NULL, `contentInfo` TEXT NOT NULL, `contentTypeId` INTEGER NOT NULL, `antifatigueExposureMax` INTEGER NOT NULL, `cornerRadius` REAL NOT NULL, PRIMARY KEY(`serviceId`))");
        // There is one row per contentTypeId, so a second strategy for the same content type can
        // only replace the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AntiFatigueTable` (`contentTypeId` INTEGER NOT NULL, `strategyId` INTEGER NOT NULL, `continueTimes` INTEGER NOT NULL, `sumTimes` INTEGER NOT NULL, `invisible` INTEGER NOT NULL, PRIMARY KEY(`contentTypeId`))");
        // The key is the pair of columns, so one service can hold several records, one per
        // timestamp. Only an identical pair counts as a duplicate key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IgnoredService` (`serviceId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`serviceId`, `timestamp`))");
        // id is nullable in the entity: an operation saved with no id gets the next one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `USER_OPERATION_TABLE` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `serviceId` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `operationType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `timestampReadable` TEXT NOT NULL)");
        // room_master_table keeps the schema hash in row 42. RoomOpenHelper reads that row on open
        // and compares it with the first hash passed at the end of this constructor, so the two
        // strings must stay equal.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3cf90cb19d006819461aeafafdf35cb')");
      }

      // Used by the destructive fallback set in AppDatabase. It drops every table and then
      // notifies each registered callback; createAllTables then builds the tables again, empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `space_config`");
        _db.execSQL("DROP TABLE IF EXISTS `AntiFatigueTable`");
        _db.execSQL("DROP TABLE IF EXISTS `IgnoredService`");
        _db.execSQL("DROP TABLE IF EXISTS `USER_OPERATION_TABLE`");
        // mCallbacks is null when the builder registered no callbacks. In that case this loop, and
        // the ones in onCreate and onOpen, do nothing.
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
        // These are set before the callbacks run. A callback that queries therefore finds an open
        // database whose invalidation tracker is already installed.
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
        // Removes Room's FTS sync triggers before a migration. This database has no FTS tables, so
        // there are none to remove.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file. The tables are checked in order, and the first mismatch returns false
      // with an Expected/Found text. That result stops the database from opening.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSpaceConfig = new HashMap<String, TableInfo.Column>(11);
        // The Column arguments are the name, the SQL type, not-null, the column's position in the
        // primary key (0 when it is not part of the key), and the default value. Here serviceId is
        // position 1, the only key column.
        _columnsSpaceConfig.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaceConfig.put("moduleId", new TableInfo.Column("moduleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timestamp is TEXT in this table but INTEGER in IgnoredService and USER_OPERATION_TABLE.
        // Each table keeps its own type.
        _columnsSpaceConfig.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaceConfig.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaceConfig.put("spaceType", new TableInfo.Column("spaceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaceConfig.put("spaceCode", new TableInfo.Column("spaceCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaceConfig.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaceConfig.put("contentInfo", new TableInfo.Column("contentInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaceConfig.put("contentTypeId", new TableInfo.Column("contentTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaceConfig.put("antifatigueExposureMax", new TableInfo.Column("antifatigueExposureMax", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpaceConfig.put("cornerRadius", new TableInfo.Column("cornerRadius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoSpaceConfig = new TableInfo("space_config", _columnsSpaceConfig, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSpaceConfig = TableInfo.read(_db, "space_config");
        if (!_infoSpaceConfig.equals(_existingSpaceConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "space_config(com.oplus.questionnaire.data.entity.SpaceDataEntity).\n"
                  + " Expected:\n" + _infoSpaceConfig + "\n"
                  + " Found:\n" + _existingSpaceConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsAntiFatigueTable = new HashMap<String, TableInfo.Column>(5);
        _columnsAntiFatigueTable.put("contentTypeId", new TableInfo.Column("contentTypeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntiFatigueTable.put("strategyId", new TableInfo.Column("strategyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntiFatigueTable.put("continueTimes", new TableInfo.Column("continueTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntiFatigueTable.put("sumTimes", new TableInfo.Column("sumTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAntiFatigueTable.put("invisible", new TableInfo.Column("invisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoAntiFatigueTable = new TableInfo("AntiFatigueTable", _columnsAntiFatigueTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingAntiFatigueTable = TableInfo.read(_db, "AntiFatigueTable");
        if (!_infoAntiFatigueTable.equals(_existingAntiFatigueTable)) {
          return new RoomOpenHelper.ValidationResult(false, "AntiFatigueTable(com.oplus.questionnaire.data.entity.AntiFatigueEntity).\n"
                  + " Expected:\n" + _infoAntiFatigueTable + "\n"
                  + " Found:\n" + _existingAntiFatigueTable);
        }
        final HashMap<String, TableInfo.Column> _columnsIgnoredService = new HashMap<String, TableInfo.Column>(2);
        _columnsIgnoredService.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // timestamp is position 2 of the composite key, matching PRIMARY KEY(serviceId,
        // timestamp).
        _columnsIgnoredService.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoIgnoredService = new TableInfo("IgnoredService", _columnsIgnoredService, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingIgnoredService = TableInfo.read(_db, "IgnoredService");
        if (!_infoIgnoredService.equals(_existingIgnoredService)) {
          return new RoomOpenHelper.ValidationResult(false, "IgnoredService(com.oplus.questionnaire.data.entity.IgnoredRecord).\n"
                  + " Expected:\n" + _infoIgnoredService + "\n"
                  + " Found:\n" + _existingIgnoredService);
        }
        final HashMap<String, TableInfo.Column> _columnsUserOperation = new HashMap<String, TableInfo.Column>(6);
        // not-null false matches the INTEGER PRIMARY KEY AUTOINCREMENT declaration, which carries
        // no NOT NULL.
        _columnsUserOperation.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOperation.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOperation.put("contentType", new TableInfo.Column("contentType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOperation.put("operationType", new TableInfo.Column("operationType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOperation.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserOperation.put("timestampReadable", new TableInfo.Column("timestampReadable", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoUserOperation = new TableInfo("USER_OPERATION_TABLE", _columnsUserOperation, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingUserOperation = TableInfo.read(_db, "USER_OPERATION_TABLE");
        if (!_infoUserOperation.equals(_existingUserOperation)) {
          return new RoomOpenHelper.ValidationResult(false, "USER_OPERATION_TABLE(com.oplus.questionnaire.data.entity.UserOperationEntity).\n"
                  + " Expected:\n" + _infoUserOperation + "\n"
                  + " Found:\n" + _existingUserOperation);
        }
        // This is reached when all four tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f3cf90cb19d006819461aeafafdf35cb", "7b6e83b9fd18bb822002cc0013a15cf4");
    // The helper takes the file name from the configuration, which is DB_NAME from AppDatabase,
    // and the callback above. The factory in the configuration then creates the helper that is
    // used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No auto-migrations are declared, so the list is empty.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO reports an empty converter list, because every column holds a plain INTEGER, TEXT
    // or REAL value.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SpaceDataDao.class, SpaceDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AntiFatigueDao.class, AntiFatigueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IgnoredServiceDao.class, IgnoredServiceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserOperationDao.class, UserOperationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public SpaceDataDao spaceDataDao() {
    // This is double-checked locking. The unlocked read skips the lock once the DAO exists. The
    // second check under the lock stops two threads that both saw null from building two DAOs. The
    // other three getters follow the same pattern.
    if (_spaceDataDao != null) {
      return _spaceDataDao;
    } else {
      synchronized(this) {
        if(_spaceDataDao == null) {
          _spaceDataDao = new SpaceDataDao_Impl(this);
        }
        return _spaceDataDao;
      }
    }
  }

  @Override
  public AntiFatigueDao antiFatigueStrategyDao() {
    if (_antiFatigueDao != null) {
      return _antiFatigueDao;
    } else {
      synchronized(this) {
        if(_antiFatigueDao == null) {
          _antiFatigueDao = new AntiFatigueDao_Impl(this);
        }
        return _antiFatigueDao;
      }
    }
  }

  @Override
  public IgnoredServiceDao ignoredServiceDao() {
    if (_ignoredServiceDao != null) {
      return _ignoredServiceDao;
    } else {
      synchronized(this) {
        if(_ignoredServiceDao == null) {
          _ignoredServiceDao = new IgnoredServiceDao_Impl(this);
        }
        return _ignoredServiceDao;
      }
    }
  }

  @Override
  public UserOperationDao userOperationDao() {
    if (_userOperationDao != null) {
      return _userOperationDao;
    } else {
      synchronized(this) {
        if(_userOperationDao == null) {
          _userOperationDao = new UserOperationDao_Impl(this);
        }
        return _userOperationDao;
      }
    }
  }
}
