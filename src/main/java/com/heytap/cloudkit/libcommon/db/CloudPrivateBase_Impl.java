/*
 * Provides the Room database for four tables: CloudIOFile, CloudKeyValue, CloudSliceFile and
 * CloudTransferRecordEntity. createOpenHelper attaches a RoomOpenHelper delegate at schema version
 * 3. Its callbacks create or drop the tables, pass lifecycle events on to the registered
 * callbacks, and check on open that each table's columns match the expected layout. Each DAO
 * getter builds its implementation once per database instance, using double-checked locking on a
 * volatile field, and passes this database in so all DAOs share one open helper.
 * createInvalidationTracker names the same four tables, and clearAllTables empties them in a
 * single transaction.
 */
package com.heytap.cloudkit.libcommon.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.cloud.dao.CloudIOFileDao;
import app.cloud.dao.IoFileDaoImpl;
import dao.KeyValueDao;
import app.cloud.dao.KeyValueDaoImpl;
import dao.SliceFileDao;
import app.cloud.dao.SliceFileDaoImpl;

import transfer.TransferRecordDao;
import transfer.TransferRecordDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Concrete CloudPrivateBase whose four DAO fields start null and are filled on first request by
 * the matching getter.
 */
public final class CloudPrivateBase_Impl extends CloudPrivateBase {
    /**
     * The four DAO fields are volatile so that a DAO assigned inside a getter's synchronized block
     * is seen fully built by threads that read the field outside the lock.
     */
    public volatile CloudIOFileDao ioFileDao;
    public volatile SliceFileDao sliceFileDao;
    public volatile TransferRecordDao transferRecordDao;
    public volatile KeyValueDao keyValueDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Builds the SQLite open helper from the configuration's factory, names the database after
        // the configuration's name and attaches the RoomOpenHelper callback. The two trailing
        // strings are the identity hash and a legacy hash, which RoomOpenHelper checks against
        // room_master_table when the database opens.
        SupportSQLiteOpenHelper _helper = databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context)
                .name(databaseConfiguration.name)
                .callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(3) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase db) {
                        // CloudIOFile is keyed by an auto-incremented _id. TEXT columns default to
                        // '' but stay nullable, while every INTEGER column is NOT NULL. Inserts
                        // must supply type, file_size, status, error_code and sub_error_code,
                        // because those have no default.
                        db.D("CREATE TABLE IF NOT EXISTS `CloudIOFile` (`record_id` TEXT DEFAULT '', `module` TEXT DEFAULT '', `zone` TEXT DEFAULT '', `type` INTEGER NOT NULL, `file_uri` TEXT DEFAULT '', `md5` TEXT DEFAULT '', `cloud_id` TEXT DEFAULT '', `file_path` TEXT DEFAULT '', `share_info` TEXT DEFAULT '', `cache_uri` TEXT DEFAULT '', `thumb_info` TEXT DEFAULT '', `priority` INTEGER NOT NULL DEFAULT 0, `extra` TEXT DEFAULT '', `server_extra` TEXT DEFAULT '', `check_payload` TEXT DEFAULT '', `limit_type` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_size` INTEGER NOT NULL, `status` INTEGER NOT NULL, `slice_rule_id` TEXT DEFAULT '', `space_id` TEXT DEFAULT '', `io_url` TEXT DEFAULT '', `complete_url` TEXT DEFAULT '', `error_code` INTEGER NOT NULL, `sub_error_code` INTEGER NOT NULL, `error_msg` TEXT DEFAULT '', `update_time` INTEGER NOT NULL DEFAULT 0, `ignore_space_logic` INTEGER NOT NULL DEFAULT 0, `server_md5` TEXT DEFAULT '', `sub_download_type` INTEGER NOT NULL DEFAULT 0, `download_support_range` INTEGER NOT NULL DEFAULT 0)");
                        // CloudKeyValue is keyed by cloudkey, which is NOT NULL with a '' default,
                        // so a second row with the same cloudkey violates the primary key.
                        db.D("CREATE TABLE IF NOT EXISTS `CloudKeyValue` (`cloudkey` TEXT NOT NULL DEFAULT '', `cloudvalue` TEXT DEFAULT '', PRIMARY KEY(`cloudkey`))");
                        // CloudSliceFile uses the composite key (file_task_id, number), so each
                        // number appears at most once per file_task_id. No foreign keys are
                        // declared, so nothing cascades between tables.
                        db.D("CREATE TABLE IF NOT EXISTS `CloudSliceFile` (`file_task_id` INTEGER NOT NULL, `size` INTEGER NOT NULL, `number` INTEGER NOT NULL, `chunk_size` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, `error_code` INTEGER NOT NULL DEFAULT 0, `error_msg` TEXT DEFAULT '', PRIMARY KEY(`file_task_id`, `number`))");
                        // CloudTransferRecordEntity is keyed by the text _key. Only file_size has
                        // a default, so every other integer column must be given on insert.
                        db.D("CREATE TABLE IF NOT EXISTS `CloudTransferRecordEntity` (`_key` TEXT NOT NULL, `transfer_type` INTEGER NOT NULL, `file_size` INTEGER NOT NULL DEFAULT 0, `data` INTEGER NOT NULL, `success_count` INTEGER NOT NULL, `fail_count` INTEGER NOT NULL, PRIMARY KEY(`_key`))");
                        // room_master_table holds the schema identity hash in a single row with id
                        // 42, and INSERT OR REPLACE keeps that one row current. This string must
                        // stay equal to the identity hash passed to RoomOpenHelper below, or the
                        // check on open fails.
                        db.D("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        db.D("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5aeb5cc2c97320f0fe4f95d62ba679d5')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase db) {
                        // Drops only the four entity tables and leaves room_master_table, whose
                        // hash row createAllTables rewrites afterwards.
                        db.D("DROP TABLE IF EXISTS `CloudIOFile`");
                        db.D("DROP TABLE IF EXISTS `CloudKeyValue`");
                        db.D("DROP TABLE IF EXISTS `CloudSliceFile`");
                        db.D("DROP TABLE IF EXISTS `CloudTransferRecordEntity`");
                        // The callback list may be null, so it is checked before looping. Each
                        // callback sees the database after the drops, in list order.
                        if (CloudPrivateBase_Impl.this.mCallbacks != null) {
                            for(int _i = 0, _size = CloudPrivateBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                                CloudPrivateBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                            }
                        }
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // Runs after createAllTables on a fresh database and only forwards the
                        // event to the callbacks, in list order.
                        if (CloudPrivateBase_Impl.this.mCallbacks != null) {
                            for(int _i = 0, _size = CloudPrivateBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                                CloudPrivateBase_Impl.this.mCallbacks.get(_i).onCreate(db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        // Stores the opened database first, so that the tracker setup and
                        // callbacks that follow, and later DAO work, go through this instance.
                        CloudPrivateBase_Impl.this.mDatabase = db;
                        // Initialises the invalidation tracker on this connection, so writes to
                        // the four tracked tables can be reported to observers.
                        CloudPrivateBase_Impl.this.internalInitInvalidationTracker(db);
                        if (CloudPrivateBase_Impl.this.mCallbacks != null) {
                            for(int _i = 0, _size = CloudPrivateBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                                CloudPrivateBase_Impl.this.mCallbacks.get(_i).onOpen(db);
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase db) {
                        // Drops any FTS sync triggers before migrations run, so migration steps do
                        // not fire stale triggers.
                        DBUtil.dropFtsSyncTriggers(db);
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase db) {
                    }

                    // Rebuilds the expected layout of each table as a TableInfo and compares it
                    // with what TableInfo.read finds in the database. Tables are checked in the
                    // order CloudIOFile, CloudKeyValue, CloudSliceFile, CloudTransferRecordEntity,
                    // and the method returns at the first mismatch.
                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                        // Capacity 31 matches the 31 columns of CloudIOFile that are put below.
                        final HashMap<String, TableInfo.Column> _columnsCloudIOFile = new HashMap<String, TableInfo.Column>(31);
                        // Each Column gives the name, SQL type, NOT NULL flag, position in the
                        // primary key (0 when not part of it), default as SQL text, and 1 to mark
                        // it as defined by the entity. A difference in any of these fails
                        // validation; for example, a default of '' against none fails.
                        _columnsCloudIOFile.put("record_id", new TableInfo.Column("record_id", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("module", new TableInfo.Column("module", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("zone", new TableInfo.Column("zone", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                        _columnsCloudIOFile.put("file_uri", new TableInfo.Column("file_uri", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("cloud_id", new TableInfo.Column("cloud_id", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("share_info", new TableInfo.Column("share_info", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("cache_uri", new TableInfo.Column("cache_uri", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("thumb_info", new TableInfo.Column("thumb_info", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, "0", 1));
                        _columnsCloudIOFile.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("server_extra", new TableInfo.Column("server_extra", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("check_payload", new TableInfo.Column("check_payload", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("limit_type", new TableInfo.Column("limit_type", "INTEGER", true, 0, "0", 1));
                        // _id is the only primary-key column here, at position 1.
                        _columnsCloudIOFile.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                        _columnsCloudIOFile.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, 1));
                        _columnsCloudIOFile.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                        _columnsCloudIOFile.put("slice_rule_id", new TableInfo.Column("slice_rule_id", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("space_id", new TableInfo.Column("space_id", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("io_url", new TableInfo.Column("io_url", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("complete_url", new TableInfo.Column("complete_url", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, null, 1));
                        _columnsCloudIOFile.put("sub_error_code", new TableInfo.Column("sub_error_code", "INTEGER", true, 0, null, 1));
                        _columnsCloudIOFile.put("error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, "0", 1));
                        _columnsCloudIOFile.put("ignore_space_logic", new TableInfo.Column("ignore_space_logic", "INTEGER", true, 0, "0", 1));
                        _columnsCloudIOFile.put("server_md5", new TableInfo.Column("server_md5", "TEXT", false, 0, "''", 1));
                        _columnsCloudIOFile.put("sub_download_type", new TableInfo.Column("sub_download_type", "INTEGER", true, 0, "0", 1));
                        _columnsCloudIOFile.put("download_support_range", new TableInfo.Column("download_support_range", "INTEGER", true, 0, "0", 1));
                        // Empty sets mean this table is expected to have no foreign keys or
                        // indices.
                        final HashSet<TableInfo.ForeignKey> _foreignKeysCloudIOFile = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesCloudIOFile = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoCloudIOFile = new TableInfo("CloudIOFile", _columnsCloudIOFile, _foreignKeysCloudIOFile, _indicesCloudIOFile);
                        // Reads the table's actual columns, keys and indices from the open
                        // database.
                        final TableInfo _existingCloudIOFile = TableInfo.read(db, "CloudIOFile");
                        // On a mismatch, RoomOpenHelper refuses the open with this message, which
                        // prints the expected layout followed by the found one.
                        if (!_infoCloudIOFile.equals(_existingCloudIOFile)) {
                            return new RoomOpenHelper.ValidationResult(false, "CloudIOFile(com.heytap.cloudkit.libsync.service.CloudIOFile).\n"
                                    + " Expected:\n" + _infoCloudIOFile + "\n"
                                    + " Found:\n" + _existingCloudIOFile);
                        }
                        final HashMap<String, TableInfo.Column> _columnsCloudKeyValue = new HashMap<String, TableInfo.Column>(2);
                        // cloudkey has primary-key position 1 and is NOT NULL with a '' default,
                        // matching its CREATE statement.
                        _columnsCloudKeyValue.put("cloudkey", new TableInfo.Column("cloudkey", "TEXT", true, 1, "''", 1));
                        _columnsCloudKeyValue.put("cloudvalue", new TableInfo.Column("cloudvalue", "TEXT", false, 0, "''", 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysCloudKeyValue = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesCloudKeyValue = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoCloudKeyValue = new TableInfo("CloudKeyValue", _columnsCloudKeyValue, _foreignKeysCloudKeyValue, _indicesCloudKeyValue);
                        final TableInfo _existingCloudKeyValue = TableInfo.read(db, "CloudKeyValue");
                        if (!_infoCloudKeyValue.equals(_existingCloudKeyValue)) {
                            return new RoomOpenHelper.ValidationResult(false, "CloudKeyValue(com.heytap.cloudkit.libcommon.db.kv.CloudKeyValue).\n"
                                    + " Expected:\n" + _infoCloudKeyValue + "\n"
                                    + " Found:\n" + _existingCloudKeyValue);
                        }
                        final HashMap<String, TableInfo.Column> _columnsCloudSliceFile = new HashMap<String, TableInfo.Column>(7);
                        // file_task_id and number carry positions 1 and 2, the order of the
                        // composite primary key. Swapping them would not match the created table.
                        _columnsCloudSliceFile.put("file_task_id", new TableInfo.Column("file_task_id", "INTEGER", true, 1, null, 1));
                        _columnsCloudSliceFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                        _columnsCloudSliceFile.put("number", new TableInfo.Column("number", "INTEGER", true, 2, null, 1));
                        _columnsCloudSliceFile.put("chunk_size", new TableInfo.Column("chunk_size", "INTEGER", true, 0, null, 1));
                        _columnsCloudSliceFile.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", 1));
                        _columnsCloudSliceFile.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, "0", 1));
                        _columnsCloudSliceFile.put("error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, "''", 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysCloudSliceFile = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesCloudSliceFile = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoCloudSliceFile = new TableInfo("CloudSliceFile", _columnsCloudSliceFile, _foreignKeysCloudSliceFile, _indicesCloudSliceFile);
                        final TableInfo _existingCloudSliceFile = TableInfo.read(db, "CloudSliceFile");
                        if (!_infoCloudSliceFile.equals(_existingCloudSliceFile)) {
                            return new RoomOpenHelper.ValidationResult(false, "CloudSliceFile(com.heytap.cloudkit.libcommon.db.io.CloudSliceFile).\n"
                                    + " Expected:\n" + _infoCloudSliceFile + "\n"
                                    + " Found:\n" + _existingCloudSliceFile);
                        }
                        final HashMap<String, TableInfo.Column> _columnsCloudTransferRecordEntity = new HashMap<String, TableInfo.Column>(6);
                        // _key is NOT NULL with no default, and file_size is the only column of
                        // this table that has one ('0').
                        _columnsCloudTransferRecordEntity.put("_key", new TableInfo.Column("_key", "TEXT", true, 1, null, 1));
                        _columnsCloudTransferRecordEntity.put("transfer_type", new TableInfo.Column("transfer_type", "INTEGER", true, 0, null, 1));
                        _columnsCloudTransferRecordEntity.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, "0", 1));
                        _columnsCloudTransferRecordEntity.put("data", new TableInfo.Column("data", "INTEGER", true, 0, null, 1));
                        _columnsCloudTransferRecordEntity.put("success_count", new TableInfo.Column("success_count", "INTEGER", true, 0, null, 1));
                        _columnsCloudTransferRecordEntity.put("fail_count", new TableInfo.Column("fail_count", "INTEGER", true, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysCloudTransferRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesCloudTransferRecordEntity = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoCloudTransferRecordEntity = new TableInfo("CloudTransferRecordEntity", _columnsCloudTransferRecordEntity, _foreignKeysCloudTransferRecordEntity, _indicesCloudTransferRecordEntity);
                        final TableInfo _existingCloudTransferRecordEntity = TableInfo.read(db, "CloudTransferRecordEntity");
                        if (!_infoCloudTransferRecordEntity.equals(_existingCloudTransferRecordEntity)) {
                            return new RoomOpenHelper.ValidationResult(false, "CloudTransferRecordEntity(com.heytap.cloudkit.libcommon.db.io.CloudTransferRecordEntity).\n"
                                    + " Expected:\n" + _infoCloudTransferRecordEntity + "\n"
                                    + " Found:\n" + _existingCloudTransferRecordEntity);
                        }
                        // Reached only when all four tables match.
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "5aeb5cc2c97320f0fe4f95d62ba679d5", "6ba3301eba1958cd65d7b9e232c324cf"))
                .build());
        return _helper;
    }

    /**
     * Uses double-checked locking. The unlocked read returns the cached DAO on the fast path, and
     * the second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    @Override
    public CloudIOFileDao getIoFileDao() {
        if (ioFileDao != null) {
            return ioFileDao;
        } else {
            synchronized(this) {
                if(ioFileDao == null) {
                    ioFileDao = new IoFileDaoImpl(this);
                }
                return ioFileDao;
            }
        }
    }

    /**
     * Tracks the four entity tables by name, and both maps stay empty because there are no shadow
     * tables or views. The names must match the CREATE statements, or writes to a table would not
     * notify its observers.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CloudIOFile","CloudKeyValue","CloudSliceFile","CloudTransferRecordEntity");
    }

    /**
     * Deletes every row of the four tables but keeps their structure and room_master_table.
     * assertNotMainThread rejects calls made on the main thread.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().c0();
        try {
            // The four DELETEs share one transaction, so either all tables are emptied or, if one
            // fails, none are.
            super.beginTransaction();
            _db.D("DELETE FROM `CloudIOFile`");
            _db.D("DELETE FROM `CloudKeyValue`");
            _db.D("DELETE FROM `CloudSliceFile`");
            _db.D("DELETE FROM `CloudTransferRecordEntity`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so that a failed DELETE rolls back instead of leaving
            // the transaction open. The checkpoint and VACUUM that follow run in either case.
            super.endTransaction();
            _db.e0("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM, which rebuilds the file to reclaim the freed space, runs only when the i0
            // check on the database returns false.
            if (!_db.i0()) {
                _db.D("VACUUM");
            }
        }
    }

    /**
     * Maps each DAO interface to the converter classes its implementation declares it needs, so
     * Room can check the configured type converters against them.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(TransferRecordDao.class, TransferRecordDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CloudIOFileDao.class, IoFileDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(KeyValueDao.class, KeyValueDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SliceFileDao.class, SliceFileDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Same once-only lazy creation as getIoFileDao, applied to the slice-file DAO.
     */
    @Override
    public SliceFileDao getSliceFileDao() {
        if (sliceFileDao != null) {
            return sliceFileDao;
        } else {
            synchronized(this) {
                if(sliceFileDao == null) {
                    sliceFileDao = new SliceFileDaoImpl(this);
                }
                return sliceFileDao;
            }
        }
    }

    /**
     * Same once-only lazy creation as getIoFileDao, applied to the transfer-record DAO.
     */
    @Override
    public TransferRecordDao getTransferRecordDao() {
        if (transferRecordDao != null) {
            return transferRecordDao;
        } else {
            synchronized(this) {
                if(transferRecordDao == null) {
                    transferRecordDao = new TransferRecordDaoImpl(this);
                }
                return transferRecordDao;
            }
        }
    }

    /**
     * Same once-only lazy creation as getIoFileDao, applied to the key-value DAO.
     */
    @Override
    public KeyValueDao getKeyValueDao() {
        if (keyValueDao != null) {
            return keyValueDao;
        } else {
            synchronized(this) {
                if(keyValueDao == null) {
                    keyValueDao = new KeyValueDaoImpl(this);
                }
                return keyValueDao;
            }
        }
    }
}
