/*
 * Implements a Room database with four tables, CloudIOFile, CloudKeyValue, CloudSliceFile and
 * CloudTransferRecordEntity, by supplying the open helper, invalidation tracker, table clearing
 * and DAO getters the abstract base declares. createOpenHelper wraps a RoomOpenHelper whose
 * delegate holds the create, drop and schema-check logic. Room calls createAllTables for a new
 * file, dropAllTables before recreating on a destructive migration, and onValidateSchema after
 * opening or migrating to compare each table with the column list written here. The DAO getters
 * lazily build one DAO object per database instance, each given this database. The table names in
 * the CREATE, DROP and DELETE statements, the tracker list and the validation maps must stay the
 * same, or validation fails or a table is skipped.
 */
package com.heytap.cloudkit.libcommon.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cloud.dao.CloudIOFileDao;
import dao.CloudIOFileRoomDao;
import app.cloud.dao.CloudSliceFileDao;
import app.cloud.dao.CloudSliceFileDaoImpl;
import dao.HeaderItem;
import dao.SliceDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CloudCkSpecialBase_Impl extends CloudCkSpecialBase {
  /**
   * Each DAO field starts null and is filled once by its getter; volatile so the unlocked first
   * read in a getter sees a DAO fully built by another thread.
   */
  public volatile slicedao.SliceFileDao sliceFileDao;

  public volatile CloudIOFileDao cloudIOFileDao;

  public volatile CloudSliceFileDao cloudSliceFileDao;

  public volatile SliceDao sliceDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with 2, and the two hash strings follow it; Room compares the identity
    // hash stored in the file with the first of them to decide whether the file matches this
    // schema.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The DEFAULT and NOT NULL text of each column must agree with its TableInfo.Column entry
        // in onValidateSchema: `priority INTEGER NOT NULL DEFAULT 0` pairs with not-null true and
        // default "0", while TEXT columns without NOT NULL may hold null yet default to ''.
        db.D("CREATE TABLE IF NOT EXISTS `CloudIOFile` (`record_id` TEXT DEFAULT '', `module` TEXT DEFAULT '', `zone` TEXT DEFAULT '', `type` INTEGER NOT NULL, `file_uri` TEXT DEFAULT '', `md5` TEXT DEFAULT '', `cloud_id` TEXT DEFAULT '', `file_path` TEXT DEFAULT '', `share_info` TEXT DEFAULT '', `cache_uri` TEXT DEFAULT '', `thumb_info` TEXT DEFAULT '', `priority` INTEGER NOT NULL DEFAULT 0, `extra` TEXT DEFAULT '', `server_extra` TEXT DEFAULT '', `check_payload` TEXT DEFAULT '', `limit_type` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_size` INTEGER NOT NULL, `status` INTEGER NOT NULL, `slice_rule_id` TEXT DEFAULT '', `space_id` TEXT DEFAULT '', `io_url` TEXT DEFAULT '', `complete_url` TEXT DEFAULT '', `error_code` INTEGER NOT NULL, `sub_error_code` INTEGER NOT NULL, `error_msg` TEXT DEFAULT '', `update_time` INTEGER NOT NULL DEFAULT 0, `ignore_space_logic` INTEGER NOT NULL DEFAULT 0, `server_md5` TEXT DEFAULT '', `sub_download_type` INTEGER NOT NULL DEFAULT 0, `download_support_range` INTEGER NOT NULL DEFAULT 0)");
        db.D("CREATE TABLE IF NOT EXISTS `CloudKeyValue` (`cloudkey` TEXT NOT NULL DEFAULT '', `cloudvalue` TEXT DEFAULT '', PRIMARY KEY(`cloudkey`))");
        // Composite primary key: one row per slice number within a file task, so a second row with
        // the same file_task_id and number conflicts with the first.
        db.D("CREATE TABLE IF NOT EXISTS `CloudSliceFile` (`file_task_id` INTEGER NOT NULL, `size` INTEGER NOT NULL, `number` INTEGER NOT NULL, `chunk_size` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, `error_code` INTEGER NOT NULL DEFAULT 0, `error_msg` TEXT DEFAULT '', PRIMARY KEY(`file_task_id`, `number`))");
        db.D("CREATE TABLE IF NOT EXISTS `CloudTransferRecordEntity` (`_key` TEXT NOT NULL, `transfer_type` INTEGER NOT NULL, `file_size` INTEGER NOT NULL DEFAULT 0, `data` INTEGER NOT NULL, `success_count` INTEGER NOT NULL, `fail_count` INTEGER NOT NULL, PRIMARY KEY(`_key`))");
        // room_master_table keeps one row, id 42, holding the identity hash; INSERT OR REPLACE
        // overwrites it, so running this again never leaves two hashes, and the value must equal
        // the first hash passed to RoomOpenHelper below.
        db.D("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.D("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5aeb5cc2c97320f0fe4f95d62ba679d5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.D("DROP TABLE IF EXISTS `CloudIOFile`");
        db.D("DROP TABLE IF EXISTS `CloudKeyValue`");
        db.D("DROP TABLE IF EXISTS `CloudSliceFile`");
        db.D("DROP TABLE IF EXISTS `CloudTransferRecordEntity`");
        // Registered callbacks hear about the wipe only after all four tables are gone; the null
        // check covers a database built with no callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Runs only for a new file, after createAllTables, forwarding to each registered callback
        // in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored before the tracker setup and before callbacks run, so both work
        // against this same connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.a(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected shape of CloudIOFile: each TableInfo.Column takes the name, SQL type, not-null
        // flag, primary-key position (0 for none) and default text. The 31 entries mirror the 31
        // columns of the CREATE statement, and _id is the only one with position 1.
        final HashMap<String, TableInfo.Column> _columnsCloudIOFile = new HashMap<String, TableInfo.Column>(31);
        _columnsCloudIOFile.put("record_id", new TableInfo.Column("record_id", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("module", new TableInfo.Column("module", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("zone", new TableInfo.Column("zone", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("file_uri", new TableInfo.Column("file_uri", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("cloud_id", new TableInfo.Column("cloud_id", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("share_info", new TableInfo.Column("share_info", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("cache_uri", new TableInfo.Column("cache_uri", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("thumb_info", new TableInfo.Column("thumb_info", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("server_extra", new TableInfo.Column("server_extra", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("check_payload", new TableInfo.Column("check_payload", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("limit_type", new TableInfo.Column("limit_type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("slice_rule_id", new TableInfo.Column("slice_rule_id", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("space_id", new TableInfo.Column("space_id", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("io_url", new TableInfo.Column("io_url", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("complete_url", new TableInfo.Column("complete_url", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("sub_error_code", new TableInfo.Column("sub_error_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("ignore_space_logic", new TableInfo.Column("ignore_space_logic", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("server_md5", new TableInfo.Column("server_md5", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("sub_download_type", new TableInfo.Column("sub_download_type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudIOFile.put("download_support_range", new TableInfo.Column("download_support_range", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected for this table; the empty sets take part in the
        // comparison below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCloudIOFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCloudIOFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCloudIOFile = new TableInfo("CloudIOFile", _columnsCloudIOFile, _foreignKeysCloudIOFile, _indicesCloudIOFile);
        final TableInfo _existingCloudIOFile = TableInfo.a(db, "CloudIOFile");
        // The first table whose expected info does not equal the result of TableInfo.a returns a
        // failed result carrying both descriptions, so later tables are not checked; Room turns a
        // failed result into an exception, with the entity class name from this message.
        if (!_infoCloudIOFile.equals(_existingCloudIOFile)) {
          return new RoomOpenHelper.ValidationResult(false, "CloudIOFile(com.heytap.cloudkit.libsync.service.CloudIOFile).\n"
                  + " Expected:\n" + _infoCloudIOFile + "\n"
                  + " Found:\n" + _existingCloudIOFile);
        }
        final HashMap<String, TableInfo.Column> _columnsCloudKeyValue = new HashMap<String, TableInfo.Column>(2);
        // cloudkey is the primary key at position 1, NOT NULL with default ''; cloudvalue may be
        // null.
        _columnsCloudKeyValue.put("cloudkey", new TableInfo.Column("cloudkey", "TEXT", true, 1, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudKeyValue.put("cloudvalue", new TableInfo.Column("cloudvalue", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCloudKeyValue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCloudKeyValue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCloudKeyValue = new TableInfo("CloudKeyValue", _columnsCloudKeyValue, _foreignKeysCloudKeyValue, _indicesCloudKeyValue);
        final TableInfo _existingCloudKeyValue = TableInfo.a(db, "CloudKeyValue");
        if (!_infoCloudKeyValue.equals(_existingCloudKeyValue)) {
          return new RoomOpenHelper.ValidationResult(false, "CloudKeyValue(com.heytap.cloudkit.libcommon.db.kv.CloudKeyValue).\n"
                  + " Expected:\n" + _infoCloudKeyValue + "\n"
                  + " Found:\n" + _existingCloudKeyValue);
        }
        final HashMap<String, TableInfo.Column> _columnsCloudSliceFile = new HashMap<String, TableInfo.Column>(7);
        // file_task_id and number carry positions 1 and 2, the same order as PRIMARY
        // KEY(file_task_id, number) in the CREATE statement.
        _columnsCloudSliceFile.put("file_task_id", new TableInfo.Column("file_task_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSliceFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSliceFile.put("number", new TableInfo.Column("number", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSliceFile.put("chunk_size", new TableInfo.Column("chunk_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSliceFile.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSliceFile.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudSliceFile.put("error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCloudSliceFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCloudSliceFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCloudSliceFile = new TableInfo("CloudSliceFile", _columnsCloudSliceFile, _foreignKeysCloudSliceFile, _indicesCloudSliceFile);
        final TableInfo _existingCloudSliceFile = TableInfo.a(db, "CloudSliceFile");
        if (!_infoCloudSliceFile.equals(_existingCloudSliceFile)) {
          return new RoomOpenHelper.ValidationResult(false, "CloudSliceFile(com.heytap.cloudkit.libcommon.db.io.CloudSliceFile).\n"
                  + " Expected:\n" + _infoCloudSliceFile + "\n"
                  + " Found:\n" + _existingCloudSliceFile);
        }
        final HashMap<String, TableInfo.Column> _columnsCloudTransferRecordEntity = new HashMap<String, TableInfo.Column>(6);
        // _key is a NOT NULL TEXT primary key with no default, unlike cloudkey, which defaults to
        // ''.
        _columnsCloudTransferRecordEntity.put("_key", new TableInfo.Column("_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudTransferRecordEntity.put("transfer_type", new TableInfo.Column("transfer_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudTransferRecordEntity.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudTransferRecordEntity.put("data", new TableInfo.Column("data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudTransferRecordEntity.put("success_count", new TableInfo.Column("success_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCloudTransferRecordEntity.put("fail_count", new TableInfo.Column("fail_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCloudTransferRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCloudTransferRecordEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCloudTransferRecordEntity = new TableInfo("CloudTransferRecordEntity", _columnsCloudTransferRecordEntity, _foreignKeysCloudTransferRecordEntity, _indicesCloudTransferRecordEntity);
        final TableInfo _existingCloudTransferRecordEntity = TableInfo.a(db, "CloudTransferRecordEntity");
        if (!_infoCloudTransferRecordEntity.equals(_existingCloudTransferRecordEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CloudTransferRecordEntity(com.heytap.cloudkit.libcommon.db.io.CloudTransferRecordEntity).\n"
                  + " Expected:\n" + _infoCloudTransferRecordEntity + "\n"
                  + " Found:\n" + _existingCloudTransferRecordEntity);
        }
        // Reached only when all four tables match their expected info.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5aeb5cc2c97320f0fe4f95d62ba679d5", "6ba3301eba1958cd65d7b9e232c324cf");
    // The chain wraps configuration.a and configuration.b together with _openHelper, and the
    // object in configuration.c turns that into the helper this method returns.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.a(configuration.a).d(configuration.b).c(_openHelper).b();
    final SupportSQLiteOpenHelper _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty; the four names listed are the
    // tables whose changes the tracker watches.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CloudIOFile","CloudKeyValue","CloudSliceFile","CloudTransferRecordEntity");
  }

  @Override
  public void clearAllTables() {
    // Rejects the main thread before touching the file, since deleting every row can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().c0();
    // All four DELETEs share one transaction, so if one throws, endTransaction in finally ends it
    // without setTransactionSuccessful and no table is left emptied on its own.
    try {
      super.beginTransaction();
      _db.D("DELETE FROM `CloudIOFile`");
      _db.D("DELETE FROM `CloudKeyValue`");
      _db.D("DELETE FROM `CloudSliceFile`");
      _db.D("DELETE FROM `CloudTransferRecordEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM follow endTransaction because SQLite refuses VACUUM inside an
      // open transaction; being in finally, they run on the failure path too, and VACUUM is
      // skipped whenever i0() returns true.
      _db.e0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.i0()) {
        _db.D("VACUUM");
      }
    }
  }

  @Override
  public CloudIOFileDao getCloudIOFileDao() {
    // Unlocked fast path; on a miss the field is checked again under this object's lock, so two
    // racing threads build only one CloudIOFileRoomDao.
    if (cloudIOFileDao != null) {
      return cloudIOFileDao;
    } else {
      synchronized(this) {
        if(cloudIOFileDao == null) {
          cloudIOFileDao = new CloudIOFileRoomDao(this);
        }
        return cloudIOFileDao;
      }
    }
  }

  @Override
  public slicedao.SliceFileDao getSliceFileDao() {
    // Same double-checked pattern, building a SliceFileRoomDao on first use.
    if (sliceFileDao != null) {
      return sliceFileDao;
    } else {
      synchronized(this) {
        if(sliceFileDao == null) {
          sliceFileDao = new slicedao.SliceFileRoomDao(this);
        }
        return sliceFileDao;
      }
    }
  }

  @Override
  public CloudSliceFileDao getCloudSliceFileDao() {
    // Same double-checked pattern, building a CloudSliceFileDaoImpl on first use.
    if (cloudSliceFileDao != null) {
      return cloudSliceFileDao;
    } else {
      synchronized(this) {
        if(cloudSliceFileDao == null) {
          cloudSliceFileDao = new CloudSliceFileDaoImpl(this);
        }
        return cloudSliceFileDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter list reported by its implementation class; SliceDao
    // takes its list from HeaderItem, the class getSliceDao builds.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(slicedao.SliceFileDao.class, slicedao.SliceFileRoomDao.getConverters());
    _typeConvertersMap.put(CloudIOFileDao.class, CloudIOFileRoomDao.getConverters());
    _typeConvertersMap.put(CloudSliceFileDao.class, CloudSliceFileDaoImpl.getConverters());
    _typeConvertersMap.put(SliceDao.class,  HeaderItem.getConverters());
    return _typeConvertersMap;
  }

  @Override
  public SliceDao getSliceDao() {
    // Same double-checked pattern as the other getters; SliceDao is served by a HeaderItem built
    // with this database.
    if (sliceDao != null) {
      return sliceDao;
    } else {
      synchronized (this) {
        if (sliceDao == null) {
          sliceDao = new HeaderItem(this);
        }
        return sliceDao;
      }
    }
  }
}
