/*
 * Room database implementation holding four tables: file transfer tasks (CloudIOFile), key/value
 * pairs, file slices and transfer records. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates the tables on a new file, drops them on a destructive migration, and checks the stored
 * schema against the column descriptions listed in onValidateSchema. The identity hash written
 * into room_master_table is the same string passed to RoomOpenHelper, so the two must change
 * together. createInvalidationTracker registers the same four table names so observers learn of
 * writes. Each DAO accessor lazily creates one implementation under this instance's lock and hands
 * it this database.
 */
package com.heytap.cloudkit.libcommon.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cloud.dao.CloudIOFileDao;
import app.cloud.dao.CloudSliceFileDao;
import app.cloud.dao.IoFileDaoImpl2;
import app.cloud.dao.KeyValueDaoImpl2;
import dao.TransferRecordDao;
import app.cloud.dao.TransferRecordDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import slice.SliceFileDao;
import slice.SliceFileDaoImpl;

public final class CloudShareBase_Impl extends CloudShareBase {
    /**
     * Cached DAO instances are volatile so the unlocked null check in each accessor sees an object
     * fully published by another thread.
     */
    public volatile SliceFileDao _sliceFileDao;

    public volatile CloudIOFileDao _cloudIOFileDao;

    public volatile CloudSliceFileDao _cloudSliceFileDao;

    public volatile TransferRecordDao _transferRecordDao;

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // since deleting every row and vacuuming can block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction, so a failure in any of them rolls back the
            // others; their order does not matter because no foreign keys are declared.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `CloudIOFile`");
            _db.execSQL("DELETE FROM `CloudKeyValue`");
            _db.execSQL("DELETE FROM `CloudSliceFile`");
            _db.execSQL("DELETE FROM `CloudTransferRecordEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint copies the log back into the main
            // file so the VACUUM that follows can actually shrink it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open on this connection, for example when this method is called from inside
            // runInTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
       // There are no FTS shadow tables and no views, so both maps are empty and the tracker
       // watches only the four entity tables.
       HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
       HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CloudIOFile", "CloudKeyValue", "CloudSliceFile", "CloudTransferRecordEntity");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; Room compares it with the file's stored version to choose between
        // creating, migrating or destructively rebuilding. The first hash after the delegate is
        // the identity hash also inserted into room_master_table, the second the legacy hash
        // accepted in its place.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // TEXT columns default to an empty string rather than NULL when an insert omits
                // them, while type, file_size, status, error_code and sub_error_code have no
                // default and must always be supplied.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudIOFile` (`record_id` TEXT DEFAULT '', `module` TEXT DEFAULT '', `zone` TEXT DEFAULT '', `type` INTEGER NOT NULL, `file_uri` TEXT DEFAULT '', `md5` TEXT DEFAULT '', `cloud_id` TEXT DEFAULT '', `file_path` TEXT DEFAULT '', `share_info` TEXT DEFAULT '', `cache_uri` TEXT DEFAULT '', `thumb_info` TEXT DEFAULT '', `priority` INTEGER NOT NULL DEFAULT 0, `extra` TEXT DEFAULT '', `server_extra` TEXT DEFAULT '', `check_payload` TEXT DEFAULT '', `limit_type` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_size` INTEGER NOT NULL, `status` INTEGER NOT NULL, `slice_rule_id` TEXT DEFAULT '', `space_id` TEXT DEFAULT '', `io_url` TEXT DEFAULT '', `complete_url` TEXT DEFAULT '', `error_code` INTEGER NOT NULL, `sub_error_code` INTEGER NOT NULL, `error_msg` TEXT DEFAULT '', `update_time` INTEGER NOT NULL DEFAULT 0, `ignore_space_logic` INTEGER NOT NULL DEFAULT 0, `server_md5` TEXT DEFAULT '', `sub_download_type` INTEGER NOT NULL DEFAULT 0, `download_support_range` INTEGER NOT NULL DEFAULT 0)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudKeyValue` (`cloudkey` TEXT NOT NULL DEFAULT '', `cloudvalue` TEXT DEFAULT '', PRIMARY KEY(`cloudkey`))");
                // A slice is identified by its task id together with its number, so a second row
                // with the same pair violates the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudSliceFile` (`file_task_id` INTEGER NOT NULL, `size` INTEGER NOT NULL, `number` INTEGER NOT NULL, `chunk_size` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, `error_code` INTEGER NOT NULL DEFAULT 0, `error_msg` TEXT DEFAULT '', PRIMARY KEY(`file_task_id`, `number`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CloudTransferRecordEntity` (`_key` TEXT NOT NULL, `transfer_type` INTEGER NOT NULL, `file_size` INTEGER NOT NULL DEFAULT 0, `data` INTEGER NOT NULL, `success_count` INTEGER NOT NULL, `fail_count` INTEGER NOT NULL, PRIMARY KEY(`_key`))");
                // room_master_table keeps the schema identity hash; 42 is the fixed row id Room
                // uses to read the hash back when it checks the file on open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5aeb5cc2c97320f0fe4f95d62ba679d5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
               // （1） 删除旧表
                _db.execSQL("DROP TABLE IF EXISTS `CloudIOFile`");
                _db.execSQL("DROP TABLE IF EXISTS `CloudKeyValue`");
                _db.execSQL("DROP TABLE IF EXISTS `CloudSliceFile`");
                _db.execSQL("DROP TABLE IF EXISTS `CloudTransferRecordEntity`");
                // （2）回调 onDestructiveMigration
                if (CloudShareBase_Impl.this.mCallbacks != null) {
                    // Callbacks hear about the destructive migration after the tables are gone,
                    // before Room rebuilds them with createAllTables.
                    int _size = CloudShareBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback)CloudShareBase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs only when the database file is first created, after createAllTables, so
                // callbacks see freshly created, empty tables.
                if (CloudShareBase_Impl.this.mCallbacks != null) {
                    int _size = CloudShareBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback)CloudShareBase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }


            /**
             * 数据库打开回调。
             */
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // 保存 db 引用。
                CloudShareBase_Impl.this.mDatabase = _db;
                // The tracker is initialised before user onOpen callbacks run, so writes those
                // callbacks make can already be tracked.
                CloudShareBase_Impl.this.internalInitInvalidationTracker(_db);
                if (CloudShareBase_Impl.this.mCallbacks != null) {
                    int _size = CloudShareBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback)CloudShareBase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room removes FTS content sync triggers before migrating; none of these tables is
                // FTS, so this finds nothing to drop here.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing has to be recreated after a migration because no views or FTS triggers
            // exist.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // 1.1 生成 CloudIOFile 预期的表结构描述 TableInfo。
                HashMap<String, TableInfo.Column> _columnsCloudIOFile = new HashMap<String, TableInfo.Column>(31);
                // Column arguments are name, SQL type, not-null flag, position in the primary key
                // (0 when not part of it), default value as SQL text, and 1 meaning the
                // description comes from the entity. Each must mirror createAllTables: record_id
                // is nullable TEXT with default '', while type is NOT NULL INTEGER with no
                // default, hence null.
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
                // Position 1 marks _id as the only primary key column of CloudIOFile;
                // AUTOINCREMENT itself is not part of this comparison.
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
                HashSet<TableInfo.ForeignKey> _foreignKeysCloudIOFile = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesCloudIOFile = new HashSet<TableInfo.Index>(0);
                // TableInfo equality compares columns, foreign keys and indices; both sets are
                // empty, matching a CREATE statement that defines neither.
                TableInfo _infoCloudIOFile = new TableInfo("CloudIOFile", _columnsCloudIOFile, _foreignKeysCloudIOFile, _indicesCloudIOFile);
                // 1.2 解析 CloudIOFile 实际表数据（数据库文件中），生成结构描述 TableInfo。
                TableInfo _existingCloudIOFile = TableInfo.read(_db, "CloudIOFile");
                // 1.3 对比表结构，不一致时返回验证失败。
                if (!_infoCloudIOFile.equals(_existingCloudIOFile)) {
                    // Returning an invalid result makes Room throw with this message, which prints
                    // the expected and found descriptions side by side; the remaining tables are
                    // then not checked.
                    return new RoomOpenHelper.ValidationResult(false, "CloudIOFile(com.heytap.cloudkit.libsync.service.CloudIOFile).\n Expected:\n" + _infoCloudIOFile + "\n" + " Found:\n" + _existingCloudIOFile);
                }

                // 2.1 生成 CloudKeyValue 预期的表结构描述 TableInfo。
                HashMap<String, TableInfo.Column> _columnsCloudKeyValue = new HashMap<String, TableInfo.Column>(2);
                // cloudkey is the single key column (position 1) yet still has default '',
                // mirroring NOT NULL DEFAULT '' in the CREATE statement.
                _columnsCloudKeyValue.put("cloudkey", new TableInfo.Column("cloudkey", "TEXT", true, 1, "''", 1));
                _columnsCloudKeyValue.put("cloudvalue", new TableInfo.Column("cloudvalue", "TEXT", false, 0, "''", 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCloudKeyValue = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesCloudKeyValue = new HashSet<TableInfo.Index>(0);
                TableInfo _infoCloudKeyValue = new TableInfo("CloudKeyValue", _columnsCloudKeyValue, _foreignKeysCloudKeyValue, _indicesCloudKeyValue);
                // 2.2 解析 CloudKeyValue 实际表数据（数据库文件中），生成结构描述 TableInfo。
                TableInfo _existingCloudKeyValue = TableInfo.read(_db, "CloudKeyValue");
                // 2.3 对比表结构，不一致时返回验证失败。
                if (!_infoCloudKeyValue.equals(_existingCloudKeyValue)) {
                    return new RoomOpenHelper.ValidationResult(false, "CloudKeyValue(com.heytap.cloudkit.libcommon.db.kv.CloudKeyValue).\n Expected:\n" + _infoCloudKeyValue + "\n" + " Found:\n" + _existingCloudKeyValue);
                }

                // 3.1 生成 CloudSliceFile 预期的表结构描述 TableInfo。
                HashMap<String, TableInfo.Column> _columnsCloudSliceFile = new HashMap<String, TableInfo.Column>(7);
                _columnsCloudSliceFile.put("file_task_id", new TableInfo.Column("file_task_id", "INTEGER", true, 1, null, 1));
                _columnsCloudSliceFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                // number is second in the key (position 2) after file_task_id (position 1),
                // matching PRIMARY KEY(file_task_id, number); swapping the positions would fail
                // validation.
                _columnsCloudSliceFile.put("number", new TableInfo.Column("number", "INTEGER", true, 2, null, 1));
                _columnsCloudSliceFile.put("chunk_size", new TableInfo.Column("chunk_size", "INTEGER", true, 0, null, 1));
                _columnsCloudSliceFile.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", 1));
                _columnsCloudSliceFile.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, "0", 1));
                _columnsCloudSliceFile.put("error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, "''", 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCloudSliceFile = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesCloudSliceFile = new HashSet<TableInfo.Index>(0);
                TableInfo _infoCloudSliceFile = new TableInfo("CloudSliceFile", _columnsCloudSliceFile, _foreignKeysCloudSliceFile, _indicesCloudSliceFile);
                // 3.2 解析 CloudSliceFile 实际表数据（数据库文件中），生成结构描述 TableInfo。
                TableInfo _existingCloudSliceFile = TableInfo.read(_db, "CloudSliceFile");
                // 3.3 对比表结构，不一致时返回验证失败。
                if (!_infoCloudSliceFile.equals(_existingCloudSliceFile)) {
                    return new RoomOpenHelper.ValidationResult(false, "CloudSliceFile(com.heytap.cloudkit.libcommon.db.io.CloudSliceFile).\n Expected:\n" + _infoCloudSliceFile + "\n" + " Found:\n" + _existingCloudSliceFile);
                }

                // 4.1 生成 CloudTransferRecordEntity 预期的表结构描述 TableInfo。
                HashMap<String, TableInfo.Column> _columnsCloudTransferRecordEntity = new HashMap<String, TableInfo.Column>(6);
                _columnsCloudTransferRecordEntity.put("_key", new TableInfo.Column("_key", "TEXT", true, 1, null, 1));
                _columnsCloudTransferRecordEntity.put("transfer_type", new TableInfo.Column("transfer_type", "INTEGER", true, 0, null, 1));
                // file_size carries default 0 here, while data and both counters have none,
                // exactly as in the CREATE statement for this table.
                _columnsCloudTransferRecordEntity.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, "0", 1));
                _columnsCloudTransferRecordEntity.put("data", new TableInfo.Column("data", "INTEGER", true, 0, null, 1));
                _columnsCloudTransferRecordEntity.put("success_count", new TableInfo.Column("success_count", "INTEGER", true, 0, null, 1));
                _columnsCloudTransferRecordEntity.put("fail_count", new TableInfo.Column("fail_count", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCloudTransferRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesCloudTransferRecordEntity = new HashSet<TableInfo.Index>(0);
                TableInfo _infoCloudTransferRecordEntity = new TableInfo("CloudTransferRecordEntity", _columnsCloudTransferRecordEntity, _foreignKeysCloudTransferRecordEntity, _indicesCloudTransferRecordEntity);
                // 4.2 解析 CloudTransferRecordEntity 实际表数据（数据库文件中），生成结构描述 TableInfo。
                TableInfo _existingCloudTransferRecordEntity = TableInfo.read(_db, "CloudTransferRecordEntity");
                // 4.3 对比表结构，不一致时返回验证失败。
                if (!_infoCloudTransferRecordEntity.equals(_existingCloudTransferRecordEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "CloudTransferRecordEntity(com.heytap.cloudkit.libcommon.db.io.CloudTransferRecordEntity).\n Expected:\n" + _infoCloudTransferRecordEntity + "\n" + " Found:\n" + _existingCloudTransferRecordEntity);
                }

                // Reached only when all four tables match their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5aeb5cc2c97320f0fe4f95d62ba679d5", "6ba3301eba1958cd65d7b9e232c324cf");

        // Only the context, file name and open callback are taken from the configuration; a null
        // name makes the factory open an in-memory database.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public CloudIOFileDao cloudIOFileDao() {
        // Double-checked locking: once the field is set the fast path skips the lock, and the
        // second check under the lock stops two threads from each building an implementation.
        if (this._cloudIOFileDao != null)
            return this._cloudIOFileDao;
        synchronized (this) {
            if (this._cloudIOFileDao == null) {
                this._cloudIOFileDao = new IoFileDaoImpl2(this);
            }

            return this._cloudIOFileDao;
        }
    }

    @Override
    public SliceFileDao sliceFileDao() {
        if (this._sliceFileDao != null)
            return this._sliceFileDao;

        synchronized (this) {
            // The field is read here while holding the lock, so only the first caller past the
            // fast path creates the instance.
            if (_sliceFileDao == null)
                this._sliceFileDao = new SliceFileDaoImpl(this);
            return this._sliceFileDao;
        }
    }

    @Override
    public CloudSliceFileDao cloudSliceFileDao() {
        if (this._cloudSliceFileDao != null)
            return this._cloudSliceFileDao;

        synchronized (this) {
            if (this._cloudSliceFileDao == null)
                this._cloudSliceFileDao = new KeyValueDaoImpl2(this);
            return this._cloudSliceFileDao;
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Room checks that every converter class listed for a DAO was supplied to the builder; the
        // keys are the four DAO types this class exposes.
        _typeConvertersMap.put(SliceFileDao.class, SliceFileDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CloudIOFileDao.class, IoFileDaoImpl2.getRequiredConverters());
        _typeConvertersMap.put(CloudSliceFileDao.class, KeyValueDaoImpl2.getRequiredConverters());
        _typeConvertersMap.put(TransferRecordDao.class, TransferRecordDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }


    @Override
    public TransferRecordDao transferRecordDao() {
        // Same lazy creation as the other accessors; all of them lock this instance, so building
        // one DAO briefly blocks building another.
        if (this._transferRecordDao != null)
            return this._transferRecordDao;

        synchronized (this) {
            if (this._transferRecordDao == null)
                this._transferRecordDao = new TransferRecordDaoImpl(this);
            return this._transferRecordDao;
        }
    }
}
