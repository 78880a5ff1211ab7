/*
 * Builds and opens the Room-managed SQLite database behind CloudPublicBase, which holds six tables
 * for file transfer records, slice rules and slice parts, key–value pairs, transfer statistics and
 * track entries. createOpenHelper hands Room a delegate that creates, drops, opens and validates
 * those tables against the schema this class expects, at schema version 3. clearAllTables empties
 * the same six tables, and createInvalidationTracker watches them. Each DAO getter builds its
 * implementation lazily, at most once per database instance, using double-checked locking on a
 * volatile field.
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
import dao.CloudIOFileDao_Impl;
import app.cloud.dao.CloudSliceFileDao;
import dao.CloudSliceFileDao_Impl;
import app.cloud.dao.PublicDao;
import dao.PublicDao_Impl;
import dao.SliceFileDao;
import dao.SliceFileDao_Impl;

import publicid.PublicIdDao;
import publicid.PublicIdDao_Impl;

import track.TrackDao;
import track.TrackDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class CloudPublicBase_Impl extends CloudPublicBase {
    /**
     * Each of these six fields caches one DAO implementation; the field names do not match the DAO
     * types they hold, so find a field by its getter (for example, ioFileDao is filled by
     * getPublicDao). They are volatile so that the lock-free first read in each getter sees a
     * fully built object published by another thread.
     */
    public volatile PublicDao ioFileDao;
    public volatile PublicIdDao sliceFileDao;
    public volatile TrackDao trackDao;
    public volatile CloudIOFileDao keyValueDao;
    public volatile CloudSliceFileDao transferDao;
    public volatile SliceFileDao sliceRuleDao;

    /**
     * Empties every row of all six tables inside one transaction, then compacts the file. The set
     * of tables must stay in step with createAllTables and createInvalidationTracker, or a table
     * would be missed here.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room's check rejects a call on the main thread, because the delete, checkpoint and
        // vacuum below block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().c0();
        try {
            // Grouping the six DELETE statements in one transaction means a failure part way
            // through leaves every table as it was. Without setTransactionSuccessful,
            // endTransaction rolls the work back.
            super.beginTransaction();
            db.D("DELETE FROM `CloudIOFile`");
            db.D("DELETE FROM `CloudSliceRule`");
            db.D("DELETE FROM `CloudKeyValue`");
            db.D("DELETE FROM `CloudSliceFile`");
            db.D("DELETE FROM `CloudTransferRecordEntity`");
            db.D("DELETE FROM `CloudTrackEntity`");
            // This is reached only if every DELETE succeeded. An exception skips it, so the
            // finally block ends the transaction as a rollback.
            super.setTransactionSuccessful();
        } finally {
            // endTransaction has to run before the checkpoint and VACUUM, because SQLite refuses
            // to VACUUM inside an open transaction. The steps after it run whether the deletes
            // committed or not.
            super.endTransaction();
            db.e0("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is issued only when db.i0() returns false.
            if (!db.i0()) {
                db.D("VACUUM");
            }
        }
    }

    /**
     * Lists the tables whose changes Room should track so that observers are notified; the two
     * empty maps mean no shadow tables and no views are registered. The names must match the
     * tables that createAllTables creates.
     */
    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "CloudIOFile", "CloudSliceRule", "CloudKeyValue", "CloudSliceFile", "CloudTransferRecordEntity", "CloudTrackEntity");
    }

    /**
     * Builds the open helper from Room's configuration. The context and database name come from
     * that configuration, and the callback is a RoomOpenHelper wrapping the delegate below. The
     * number 3 is the schema version. The first hash string must equal the identity hash that
     * createAllTables stores in room_master_table, or Room treats the schema as changed when it
     * opens the file.
     */
    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(3) {
            // Runs only when the database file is first created, or after a destructive rebuild.
            // IF NOT EXISTS keeps a repeated run from failing on tables that already exist.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // Most TEXT columns are nullable with an empty-string default, while counters,
                // sizes and flags are NOT NULL INTEGERs. _id is an autoincrementing primary key,
                // so new rows receive increasing ids. Any change here must be mirrored in the
                // CloudIOFile block of onValidateSchema.
                db.D("CREATE TABLE IF NOT EXISTS `CloudIOFile` (`record_id` TEXT DEFAULT '', `module` TEXT DEFAULT '', `zone` TEXT DEFAULT '', `type` INTEGER NOT NULL, `file_uri` TEXT DEFAULT '', `md5` TEXT DEFAULT '', `cloud_id` TEXT DEFAULT '', `file_path` TEXT DEFAULT '', `share_info` TEXT DEFAULT '', `cache_uri` TEXT DEFAULT '', `thumb_info` TEXT DEFAULT '', `priority` INTEGER NOT NULL DEFAULT 0, `extra` TEXT DEFAULT '', `server_extra` TEXT DEFAULT '', `check_payload` TEXT DEFAULT '', `limit_type` INTEGER NOT NULL DEFAULT 0, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_size` INTEGER NOT NULL, `status` INTEGER NOT NULL, `slice_rule_id` TEXT DEFAULT '', `space_id` TEXT DEFAULT '', `io_url` TEXT DEFAULT '', `complete_url` TEXT DEFAULT '', `error_code` INTEGER NOT NULL, `sub_error_code` INTEGER NOT NULL, `error_msg` TEXT DEFAULT '', `update_time` INTEGER NOT NULL DEFAULT 0, `ignore_space_logic` INTEGER NOT NULL DEFAULT 0, `server_md5` TEXT DEFAULT '', `sub_download_type` INTEGER NOT NULL DEFAULT 0, `download_support_range` INTEGER NOT NULL DEFAULT 0)");
                // rule_id is the text primary key, so a second rule with the same id conflicts
                // with the first.
                db.D("CREATE TABLE IF NOT EXISTS `CloudSliceRule` (`rule_id` TEXT NOT NULL DEFAULT '', `small_file_threshold` INTEGER NOT NULL, `enable_encryption` INTEGER NOT NULL DEFAULT false, `large_file_rules` TEXT DEFAULT '', `time` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`rule_id`))");
                db.D("CREATE TABLE IF NOT EXISTS `CloudKeyValue` (`cloudkey` TEXT NOT NULL DEFAULT '', `cloudvalue` TEXT DEFAULT '', PRIMARY KEY(`cloudkey`))");
                // A composite primary key of (file_task_id, number) allows one row per part number
                // within each file task; the same number can repeat across different tasks but not
                // within one.
                db.D("CREATE TABLE IF NOT EXISTS `CloudSliceFile` (`file_task_id` INTEGER NOT NULL, `size` INTEGER NOT NULL, `number` INTEGER NOT NULL, `chunk_size` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, `error_code` INTEGER NOT NULL DEFAULT 0, `error_msg` TEXT DEFAULT '', PRIMARY KEY(`file_task_id`, `number`))");
                db.D("CREATE TABLE IF NOT EXISTS `CloudTransferRecordEntity` (`_key` TEXT NOT NULL, `transfer_type` INTEGER NOT NULL, `file_size` INTEGER NOT NULL DEFAULT 0, `data` INTEGER NOT NULL, `success_count` INTEGER NOT NULL, `fail_count` INTEGER NOT NULL, PRIMARY KEY(`_key`))");
                db.D("CREATE TABLE IF NOT EXISTS `CloudTrackEntity` (`track_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `track_content` TEXT, `track_type` INTEGER NOT NULL)");
                // room_master_table holds a single row, id 42, whose identity_hash Room reads back
                // on each open to detect a schema mismatch.
                db.D("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row with id 42 even if creation runs again.
                db.D("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '01a376fee93ecadeb763f2eb165bfe06')");
            }

            // Drops all six tables when Room performs a destructive migration. Room then recreates
            // the tables through createAllTables, so any data they held is lost.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.D("DROP TABLE IF EXISTS `CloudIOFile`");
                db.D("DROP TABLE IF EXISTS `CloudSliceRule`");
                db.D("DROP TABLE IF EXISTS `CloudKeyValue`");
                db.D("DROP TABLE IF EXISTS `CloudSliceFile`");
                db.D("DROP TABLE IF EXISTS `CloudTransferRecordEntity`");
                db.D("DROP TABLE IF EXISTS `CloudTrackEntity`");
                // Registered callbacks are told about the destructive migration after the tables
                // are gone; a null list means no callbacks were registered.
                if (CloudPublicBase_Impl.this.mCallbacks != null) {
                    int size = CloudPublicBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) CloudPublicBase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            // Room calls this after createAllTables has built a new database; it only forwards the
            // event to each registered callback, in list order.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                if (CloudPublicBase_Impl.this.mCallbacks != null) {
                    int size = CloudPublicBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) CloudPublicBase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            // Runs on every open, after creation or migration and validation.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before the invalidation tracker starts, because the
                // tracker's setup works through the open database.
                CloudPublicBase_Impl.this.mDatabase = db;
                // Sets up the tracking Room uses to report changes to the tables named in
                // createInvalidationTracker, before any callback can touch the data.
                CloudPublicBase_Impl.this.internalInitInvalidationTracker(db);
                if (CloudPublicBase_Impl.this.mCallbacks != null) {
                    int size = CloudPublicBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) CloudPublicBase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            // There is no work to redo after a migration; the FTS sync triggers dropped in
            // onPreMigrate are restored by Room's own post-migration step, not here.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Drops the FTS sync triggers before Room applies migrations.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares each table's live structure with the structure this class expects, in a
            // fixed order, and returns at the first mismatch. A false result makes opening fail
            // with a message naming the entity class, followed by the expected and found table
            // descriptions.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The capacity 31 equals the number of CloudIOFile columns added below. The Column
                // arguments are name, type, NOT NULL flag, primary-key position (0 for none),
                // default value text, and a source flag.
                HashMap hashMap = new HashMap(31);
                hashMap.put("record_id", new TableInfo.Column("record_id", "TEXT", false, 0, "''", 1));
                hashMap.put("module", new TableInfo.Column("module", "TEXT", false, 0, "''", 1));
                hashMap.put("zone", new TableInfo.Column("zone", "TEXT", false, 0, "''", 1));
                hashMap.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap.put("file_uri", new TableInfo.Column("file_uri", "TEXT", false, 0, "''", 1));
                hashMap.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, "''", 1));
                hashMap.put("cloud_id", new TableInfo.Column("cloud_id", "TEXT", false, 0, "''", 1));
                hashMap.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, "''", 1));
                hashMap.put("share_info", new TableInfo.Column("share_info", "TEXT", false, 0, "''", 1));
                hashMap.put("cache_uri", new TableInfo.Column("cache_uri", "TEXT", false, 0, "''", 1));
                hashMap.put("thumb_info", new TableInfo.Column("thumb_info", "TEXT", false, 0, "''", 1));
                hashMap.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, "0", 1));
                hashMap.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, "''", 1));
                hashMap.put("server_extra", new TableInfo.Column("server_extra", "TEXT", false, 0, "''", 1));
                hashMap.put("check_payload", new TableInfo.Column("check_payload", "TEXT", false, 0, "''", 1));
                hashMap.put("limit_type", new TableInfo.Column("limit_type", "INTEGER", true, 0, "0", 1));
                // _id has primary-key position 1 and no default, matching its AUTOINCREMENT
                // primary-key declaration.
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                hashMap.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap.put("slice_rule_id", new TableInfo.Column("slice_rule_id", "TEXT", false, 0, "''", 1));
                hashMap.put("space_id", new TableInfo.Column("space_id", "TEXT", false, 0, "''", 1));
                hashMap.put("io_url", new TableInfo.Column("io_url", "TEXT", false, 0, "''", 1));
                hashMap.put("complete_url", new TableInfo.Column("complete_url", "TEXT", false, 0, "''", 1));
                hashMap.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, null, 1));
                hashMap.put("sub_error_code", new TableInfo.Column("sub_error_code", "INTEGER", true, 0, null, 1));
                hashMap.put("error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, "''", 1));
                hashMap.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, "0", 1));
                hashMap.put("ignore_space_logic", new TableInfo.Column("ignore_space_logic", "INTEGER", true, 0, "0", 1));
                hashMap.put("server_md5", new TableInfo.Column("server_md5", "TEXT", false, 0, "''", 1));
                hashMap.put("sub_download_type", new TableInfo.Column("sub_download_type", "INTEGER", true, 0, "0", 1));
                hashMap.put("download_support_range", new TableInfo.Column("download_support_range", "INTEGER", true, 0, "0", 1));
                // Both sets are empty because CloudIOFile declares no foreign keys and no indices;
                // adding either to the table would also require adding it here.
                TableInfo tableInfo = new TableInfo("CloudIOFile", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // TableInfo.read inspects the table as it exists in the opened file, which may
                // come from an older schema or a migration.
                TableInfo existing = TableInfo.read(db, "CloudIOFile");
                // Any difference in columns, types, nullability, key positions or defaults fails
                // validation for the whole database, not only this table.
                if (!tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "CloudIOFile(com.heytap.cloudkit.libsync.service.CloudIOFile).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
                HashMap hashMap2 = new HashMap(5);
                // rule_id is both NOT NULL and primary-key position 1, matching PRIMARY
                // KEY(rule_id) together with its NOT NULL DEFAULT '' clause.
                hashMap2.put("rule_id", new TableInfo.Column("rule_id", "TEXT", true, 1, "''", 1));
                hashMap2.put("small_file_threshold", new TableInfo.Column("small_file_threshold", "INTEGER", true, 0, null, 1));
                // The expected default is the literal text false, mirroring the DEFAULT clause in
                // createAllTables.
                hashMap2.put("enable_encryption", new TableInfo.Column("enable_encryption", "INTEGER", true, 0, "false", 1));
                hashMap2.put("large_file_rules", new TableInfo.Column("large_file_rules", "TEXT", false, 0, "''", 1));
                hashMap2.put("time", new TableInfo.Column("time", "INTEGER", true, 0, "0", 1));
                TableInfo tableInfo2 = new TableInfo("CloudSliceRule", hashMap2, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing2 = TableInfo.read(db, "CloudSliceRule");
                if (!tableInfo2.equals(existing2)) {
                    return new RoomOpenHelper.ValidationResult(false, "CloudSliceRule(com.heytap.cloudkit.libcommon.db.io.CloudSliceRule).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existing2);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("cloudkey", new TableInfo.Column("cloudkey", "TEXT", true, 1, "''", 1));
                hashMap3.put("cloudvalue", new TableInfo.Column("cloudvalue", "TEXT", false, 0, "''", 1));
                TableInfo tableInfo3 = new TableInfo("CloudKeyValue", hashMap3, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing3 = TableInfo.read(db, "CloudKeyValue");
                if (!tableInfo3.equals(existing3)) {
                    return new RoomOpenHelper.ValidationResult(false, "CloudKeyValue(com.heytap.cloudkit.libcommon.db.kv.CloudKeyValue).\n Expected:\n" + tableInfo3 + "\n Found:\n" + existing3);
                }
                HashMap hashMap4 = new HashMap(7);
                // The positions 1 here and 2 on number encode the composite key order
                // (file_task_id, number). Swapping them would not match PRIMARY KEY(file_task_id,
                // number) and would fail validation.
                hashMap4.put("file_task_id", new TableInfo.Column("file_task_id", "INTEGER", true, 1, null, 1));
                hashMap4.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                hashMap4.put("number", new TableInfo.Column("number", "INTEGER", true, 2, null, 1));
                hashMap4.put("chunk_size", new TableInfo.Column("chunk_size", "INTEGER", true, 0, null, 1));
                hashMap4.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", 1));
                hashMap4.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, "0", 1));
                hashMap4.put("error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, "''", 1));
                TableInfo tableInfo4 = new TableInfo("CloudSliceFile", hashMap4, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing4 = TableInfo.read(db, "CloudSliceFile");
                if (!tableInfo4.equals(existing4)) {
                    return new RoomOpenHelper.ValidationResult(false, "CloudSliceFile(com.heytap.cloudkit.libcommon.db.io.CloudSliceFile).\n Expected:\n" + tableInfo4 + "\n Found:\n" + existing4);
                }
                // _key is the only primary-key column and has no default, so every insert must
                // supply it.
                HashMap hashMap5 = new HashMap(6);
                hashMap5.put("_key", new TableInfo.Column("_key", "TEXT", true, 1, null, 1));
                hashMap5.put("transfer_type", new TableInfo.Column("transfer_type", "INTEGER", true, 0, null, 1));
                hashMap5.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, "0", 1));
                hashMap5.put("data", new TableInfo.Column("data", "INTEGER", true, 0, null, 1));
                hashMap5.put("success_count", new TableInfo.Column("success_count", "INTEGER", true, 0, null, 1));
                hashMap5.put("fail_count", new TableInfo.Column("fail_count", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo5 = new TableInfo("CloudTransferRecordEntity", hashMap5, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing5 = TableInfo.read(db, "CloudTransferRecordEntity");
                if (!tableInfo5.equals(existing5)) {
                    return new RoomOpenHelper.ValidationResult(false, "CloudTransferRecordEntity(com.heytap.cloudkit.libcommon.db.io.CloudTransferRecordEntity).\n Expected:\n" + tableInfo5 + "\n Found:\n" + existing5);
                }
                // track_content is the one column in this table with neither NOT NULL nor a
                // default, so it is expected with a null default value.
                HashMap hashMap6 = new HashMap(3);
                hashMap6.put("track_id", new TableInfo.Column("track_id", "INTEGER", true, 1, null, 1));
                hashMap6.put("track_content", new TableInfo.Column("track_content", "TEXT", false, 0, null, 1));
                hashMap6.put("track_type", new TableInfo.Column("track_type", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo6 = new TableInfo("CloudTrackEntity", hashMap6, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing6 = TableInfo.read(db, "CloudTrackEntity");
                // CloudTrackEntity is the last table checked, so a match here means all six tables
                // passed and validation succeeds with no message.
                if (tableInfo6.equals(existing6)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "CloudTrackEntity(com.heytap.cloudkit.libcommon.db.track.CloudTrackEntity).\n Expected:\n" + tableInfo6 + "\n Found:\n" + existing6);
            }
        }, "01a376fee93ecadeb763f2eb165bfe06", "d56ee790c4f12f20b8ab6a26e6c9f45b")).build());
    }

    /**
     * This getter, like the other five DAO getters, returns the single instance cached in the
     * field it reads, creating it on first use. The result is a CloudIOFileDao, stored in
     * keyValueDao.
     */
    @Override // com.heytap.cloudkit.libcommon.db.CloudPublicBase
    public CloudIOFileDao getKeyValueDao() {
        CloudIOFileDao cloudIOFileDao;
        // The fast path reads the volatile field without locking once the DAO exists.
        if (this.keyValueDao != null) {
            return this.keyValueDao;
        }
        // The lock on this database object makes two threads arriving together build only one
        // implementation.
        synchronized (this) {
            // Checking again under the lock catches a DAO that another thread created between the
            // first check and acquiring the lock.
            if (this.keyValueDao == null) {
                this.keyValueDao = new CloudIOFileDao_Impl(this);
            }
            // The value is read into a local while still holding the lock, and that local is what
            // the method returns.
            cloudIOFileDao = this.keyValueDao;
        }
        return cloudIOFileDao;
    }

    /**
     * Lazily creates the TrackDao in trackDao, using the same double-checked scheme as
     * getKeyValueDao.
     */
    @Override // com.heytap.cloudkit.libcommon.db.CloudPublicBase
    public TrackDao getTrackDao() {
        TrackDao dao;
        if (this.trackDao != null) {
            return this.trackDao;
        }
        synchronized (this) {
            if (this.trackDao == null) {
                this.trackDao = new TrackDao_Impl(this);
            }
            dao = this.trackDao;
        }
        return dao;
    }

    /**
     * Lazily creates the CloudSliceFileDao stored in transferDao, using the same double-checked
     * scheme.
     */
    @Override // com.heytap.cloudkit.libcommon.db.CloudPublicBase
    public CloudSliceFileDao getTransferDao() {
        CloudSliceFileDao cloudSliceFileDao;
        if (this.transferDao != null) {
            return this.transferDao;
        }
        synchronized (this) {
            if (this.transferDao == null) {
                this.transferDao = new CloudSliceFileDao_Impl(this);
            }
            cloudSliceFileDao = this.transferDao;
        }
        return cloudSliceFileDao;
    }

    /**
     * Tells Room which type converters each of the six DAO interfaces needs. Each list comes from
     * the static method of that DAO's implementation, and the keys are the interfaces, not the
     * implementations.
     */
    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(PublicDao.class, PublicDao_Impl.getRequiredConverters());
        hashMap.put(PublicIdDao.class, PublicIdDao_Impl.getRequiredConverters());
        hashMap.put(TrackDao.class, TrackDao_Impl.getRequiredConverters());
        hashMap.put(CloudIOFileDao.class, CloudIOFileDao_Impl.getRequiredConverters());
        hashMap.put(CloudSliceFileDao.class, CloudSliceFileDao_Impl.getRequiredConverters());
        hashMap.put(SliceFileDao.class, SliceFileDao_Impl.getRequiredConverters());
        return hashMap;
    }

    /**
     * Lazily creates the SliceFileDao stored in sliceRuleDao, using the same double-checked
     * scheme.
     */
    @Override // com.heytap.cloudkit.libcommon.db.CloudPublicBase
    public SliceFileDao getSliceRuleDao() {
        SliceFileDao sliceFileDao;
        if (this.sliceRuleDao != null) {
            return this.sliceRuleDao;
        }
        synchronized (this) {
            if (this.sliceRuleDao == null) {
                this.sliceRuleDao = new SliceFileDao_Impl(this);
            }
            sliceFileDao = this.sliceRuleDao;
        }
        return sliceFileDao;
    }

    /**
     * Lazily creates the PublicDao stored in ioFileDao, using the same double-checked scheme.
     */
    @Override // com.heytap.cloudkit.libcommon.db.CloudPublicBase
    public PublicDao getPublicDao() {
        PublicDao publicDao;
        if (this.ioFileDao != null) {
            return this.ioFileDao;
        }
        synchronized (this) {
            if (this.ioFileDao == null) {
                this.ioFileDao = new PublicDao_Impl(this);
            }
            publicDao = this.ioFileDao;
        }
        return publicDao;
    }

    /**
     * Lazily creates the PublicIdDao stored in sliceFileDao, using the same double-checked scheme.
     */
    @Override // com.heytap.cloudkit.libcommon.db.CloudPublicBase
    public PublicIdDao getPublicIdDao() {
        PublicIdDao dao;
        if (this.sliceFileDao != null) {
            return this.sliceFileDao;
        }
        synchronized (this) {
            if (this.sliceFileDao == null) {
                this.sliceFileDao = new PublicIdDao_Impl(this);
            }
            dao = this.sliceFileDao;
        }
        return dao;
    }
}
