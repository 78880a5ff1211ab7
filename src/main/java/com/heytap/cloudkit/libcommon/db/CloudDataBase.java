/*
 * Holds one Room database per CloudDataBaseType and the migrations that bring the CloudIOFile
 * table from version 1 to 3. getInstance builds each database on first request through build,
 * which registers the 1 to 2 and 2 to 3 migrations for PUBLIC and PRIVATE and allows destructive
 * fallback, then records the type on the instance so getDao can pass it to CloudIOFileDaoImpl. The
 * public and private migration objects differ only in their log text; both call migrate1To2 or
 * migrate2To3. Subclasses supply the four DAO getters.
 */
package com.heytap.cloudkit.libcommon.db;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.heytap.cloudkit.libcommon.app.AppContextProvider;

import app.cloud.dao.CloudDataBaseDao;
import app.cloud.dao.CloudIOFileDao;
import app.cloud.dao.CloudIOFileDaoImpl;
import app.cloud.dao.CloudSliceFileDao;
import dao.SliceDao;

import com.heytap.cloudkit.libsync.service.CloudDataType;

import log.Logger2;
import slicedao.SliceFileDao;

import java.util.HashMap;
import java.util.Map;

public abstract class CloudDataBase extends RoomDatabase {

    /**
     * Cache of built databases keyed by type, read and written inside synchronized (INSTANCES) in
     * getInstance; no code here removes an entry, so each type keeps its first instance.
     */
    public static final Map<CloudDataBaseType, CloudDataBase> INSTANCES = new HashMap<>();

    /**
     * 房间数据库类型
     */
    public CloudDataBaseType dataBaseType;

    /**
     * 公有数据库 从版本1-2的升级迁移
     */
    public static final Migration PUBLIC_MIGRATION_1_2 = new Migration(1, 2) {
        // For a version 1 file Room runs this step and then the 2 to 3 step, so both run in order.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 数据库升级数据库操作
            Logger2.info("CloudDataBase","PUBLIC_DB_1_MIGRATION_2 migrate");
            migrate1To2(database);
        }
    };

    /**
     * 私有数据库 从版本1-2的升级迁移
     */
    public static final Migration PRIVATE_MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 数据库升级数据库操作
            Logger2.info("CloudDataBase","PRIVATE_DB_1_MIGRATION_2 migrate");
            migrate1To2(database);
        }
    };

    /**
     * 公有数据库 从版本2-3的升级迁移
     */
    public static final Migration PUBLIC_MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 数据库升级数据库操作
            Logger2.info("CloudDataBase","PUBLIC_DB_2_MIGRATION_3 migrate");
            migrate2To3(database);
        }
    };

    /**
     * 私有数据库 从版本2-3的升级迁移
     */
    public static final Migration PRIVATE_MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 数据库升级数据库操作
            Logger2.info("CloudDataBase","PRIVATE_DB_2_MIGRATION_3 migrate");
            migrate2To3(database);
        }
    };

    /**
     * 从版本 1-2 升级
     */
    public static void migrate1To2(SupportSQLiteDatabase database){
        // 数据库升级数据库操作
        migrateCloudIOFile12(database);
    }

    /**
     * 从版本 2-3 升级
     */
    public static void migrate2To3(SupportSQLiteDatabase database){
        // 数据库升级数据库操作
        migrateCloudIOFile23(database);
    }

    /**
     * 构建房间数据库
     *
     * @param dataBaseType 数据库类型
     * @return 房间数据库
     */
    public static CloudDataBase build(final CloudDataBaseType dataBaseType) {
        RoomDatabase.Builder builder =
                Room.databaseBuilder(AppContextProvider.getContext(),dataBaseType.cloudDataBaseClass,dataBaseType.getDbName());
        // Types other than PUBLIC and PRIVATE register no migrations, so any version change for
        // them falls to the destructive fallback below.
        switch (dataBaseType) {
            case PUBLIC:
                Log.i("CloudDataBase","build PUBLIC addMigrations " + dataBaseType.getDbName());
                builder.addMigrations(PUBLIC_MIGRATION_1_2);
                builder.addMigrations(PUBLIC_MIGRATION_2_3);
                break;
            case PRIVATE:
                Logger2.info("CloudDataBase","build PRIVATE addMigrations " + dataBaseType.getDbName());
                builder.addMigrations(PRIVATE_MIGRATION_1_2);
                builder.addMigrations(PRIVATE_MIGRATION_2_3);
                break;
            default:
                break;
        }
        // When no migration path leads from the stored version, Room drops and recreates all
        // tables instead of failing, and their rows are lost.
        builder.fallbackToDestructiveMigration();
        return (CloudDataBase) builder.build();
    }
    
    /**
     * 获取数据库类型的数据库
     * @param dataBaseType 数据库类型
     * @return 房间数据库
     */
    public static CloudDataBase getInstance(final CloudDataBaseType dataBaseType){
        synchronized (INSTANCES) {
            // Checked under the lock so two threads asking for the same type build only one
            // database. The type is assigned before the instance is put in the map.
            CloudDataBase cloudDataBase = INSTANCES.get(dataBaseType);
            if (cloudDataBase == null) {
                cloudDataBase = build(dataBaseType);
                cloudDataBase.dataBaseType = dataBaseType;
                INSTANCES.put(dataBaseType, cloudDataBase);
            }
            return cloudDataBase;
        }
    }

    /**
     * Resolves the data type to its database type, so both overloads share the same cache and
     * lock.
     */
    public static CloudDataBase getInstance(CloudDataType cloudDataType) {
        return getInstance(CloudDataBaseType.getCloudDataBaseType(cloudDataType));
    }

    public volatile CloudDataBaseDao dao = null;

    public CloudDataBaseDao getDao() {
        if (dao == null) {
            // The lock is the class object, shared by every instance, while the field belongs to
            // each instance, so each database gets its own DAO built with its own dataBaseType.
            synchronized (CloudDataBase.class) {
                if (dao == null) {
                    dao = new CloudIOFileDaoImpl(dataBaseType);
                }
            }
        }
        return dao;
    }

    public abstract CloudIOFileDao getCloudIOFileDao();

    public abstract SliceFileDao getSliceFileDao();

    public abstract CloudSliceFileDao getCloudSliceFileDao();

    public abstract SliceDao getSliceDao();

    /**
     * The default 0 lets existing rows satisfy NOT NULL. If ALTER throws, for example because the
     * column already exists, the table is dropped and rebuilt, discarding its rows.
     */
    public static void migrateCloudIOFile12(SupportSQLiteDatabase database) {
        try {
            database.execSQL("ALTER TABLE CloudIOFile "+
                    " ADD COLUMN ignore_space_logic INTEGER NOT NULL DEFAULT 0");
        } catch (SQLiteException e) {
            Logger2.error("CloudDataBase","migrateCloudIOFile_1_2 e:" + e.getMessage());
            recreateCloudIOFileTable(database);
        }
    }

    /**
     * The three version 3 columns are added one statement at a time; an exception stops at the
     * failing statement, keeps the earlier additions and is only logged, so the migration itself
     * does not throw.
     */
    public static void migrateCloudIOFile23(SupportSQLiteDatabase database) {
        try {
            database.execSQL("ALTER TABLE `CloudIOFile` ADD COLUMN `server_md5` TEXT DEFAULT ''");
            database.execSQL("ALTER TABLE `CloudIOFile` ADD COLUMN `sub_download_type` INTEGER NOT " +
                    "NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `CloudIOFile` ADD COLUMN `download_support_range` INTEGER NOT NULL DEFAULT 0");
        } catch (SQLiteException e) {
            Logger2.error("CloudDataBase", "migrateCloudIOFile_2_3 e:" + e.getMessage());
        }
    }

    /**
     * The rebuilt table has the columns up to ignore_space_logic, the version 2 layout, so the 2
     * to 3 migration can still add the last three columns afterwards; a failure here is only
     * logged.
     */
    public static void recreateCloudIOFileTable(SupportSQLiteDatabase database) {
        try {
            database.execSQL("DROP TABLE IF EXISTS CloudIOFile");
            //create table CloudIOFile
            database.execSQL("CREATE TABLE `CloudIOFile` (`record_id` TEXT DEFAULT '', " +
                    "`module` TEXT DEFAULT '', " +
                    "`zone` TEXT DEFAULT '', " +
                    "`type` INTEGER NOT NULL, " +
                    "`file_uri` TEXT DEFAULT '', " +
                    "`md5` TEXT DEFAULT '', " +
                    "`cloud_id` TEXT DEFAULT '', " +
                    "`file_path` TEXT DEFAULT '', " +
                    "`share_info` TEXT DEFAULT '', " +
                    "`cache_uri` TEXT DEFAULT '', " +
                    "`thumb_info` TEXT DEFAULT '', " +
                    "`priority` INTEGER NOT NULL DEFAULT 0, " +
                    "`extra` TEXT DEFAULT '', " +
                    "`server_extra` TEXT DEFAULT '', " +
                    "`check_payload` TEXT DEFAULT '', " +
                    "`limit_type` INTEGER NOT NULL DEFAULT 0, " +
                    "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`file_size` INTEGER NOT NULL, " +
                    "`status` INTEGER NOT NULL, " +
                    "`slice_rule_id` TEXT DEFAULT '', " +
                    "`space_id` TEXT DEFAULT '', " +
                    "`io_url` TEXT DEFAULT '', " +
                    "`complete_url` TEXT DEFAULT '', " +
                    "`error_code` INTEGER NOT NULL, " +
                    "`sub_error_code` INTEGER NOT NULL, " +
                    "`error_msg` TEXT DEFAULT '', " +
                    "`update_time` INTEGER NOT NULL DEFAULT 0, " +
                    "`ignore_space_logic` INTEGER NOT NULL DEFAULT 0)");
        } catch (SQLiteException e) {
            Logger2.error("CloudDataBase","reCreateTable e:" + e.getMessage());
        }
    }
}
