/*
 * Room database that stores UpkEntity rows, reached through UpkDao and shared as one lazily built
 * instance. Upgrades from schema 1 to 2 and from 2 to 3 add columns and then fill them row by row
 * from files under each row's files_directory_path. parseCardConfig and readUseTemplate read those
 * files, and both migrations call them. A row whose _id is null is skipped. Any error is logged
 * and swallowed, so migrate returns normally and Room carries on.
 */
package com.garsatia.server.content.upkmanage.database

import android.content.Context
import androidx.annotation.Keep
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import log.Logger2 as ServiceLog
import com.garsatia.server.content.upkmanage.entity.UpkConfig
import com.garsatia.server.content.utils.FileUtil
import com.garsatia.server.content.utils.GsonUtil
import app.dao.UpkDao
import java.io.File
import org.json.JSONObject

@Keep
abstract class SeedlingDatabase : RoomDatabase() {
    abstract fun upkDao(): UpkDao

    companion object {
        private const val DB_NAME = "seedling-upk-manager.db"

        private var instance: SeedlingDatabase? = null

        @Synchronized
        fun getDatabase(context: Context): SeedlingDatabase {
            // The application context keeps the singleton from holding a shorter-lived context. A
            // version 1 file runs both migrations in order, 1→2 and then 2→3. For a version pair
            // with no migration path, fallbackToDestructiveMigration has Room drop and recreate
            // the tables instead of failing.
            return instance ?: Room.databaseBuilder(
                context.applicationContext,
                SeedlingDatabase::class.java,
                DB_NAME
            ).addMigrations(MIGRATION_1_to_2, MIGRATION_2_to_3).fallbackToDestructiveMigration().build().also { instance = it }
        }

        private const val VERSION_1 = 1
        private const val VERSION_2 = 2
        private const val VERSION_3 = 3
        private const val TAG = "SeedlingDatabase"
        private val MIGRATION_1_to_2 = object : Migration(VERSION_1, VERSION_2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                ServiceLog.info(TAG, "Database migrate from 1 to 2")
                try {
                    // change the table schema
                    database.execSQL("ALTER TABLE `UpkEntity` ADD COLUMN `host_package_name` TEXT")
                    database.execSQL("ALTER TABLE `UpkEntity` ADD COLUMN `host_component_name` TEXT")

                    // fill the data for two columns
                    database.query("SELECT _id,service_id,files_directory_path" +
                            " FROM UpkEntity").use { cursor ->
                        val idIndex = cursor.getColumnIndex("_id")
                        val serviceIdIndex = cursor.getColumnIndex("service_id")
                        val upkFilesPathIndex = cursor.getColumnIndex("files_directory_path")
                        ServiceLog.info(TAG, "cursor count = ${cursor.count}")
                        while (cursor.moveToNext()) {
                            val id = if (cursor.isNull(idIndex)) null else cursor.getInt(idIndex)
                            val serviceId = if (cursor.isNull(serviceIdIndex)) null else cursor.getString(serviceIdIndex)
                            val upkFilesPath = if (cursor.isNull(upkFilesPathIndex)) null else cursor.getString(upkFilesPathIndex)
                            ServiceLog.info(TAG, "id:$id, serviceId:$serviceId, upkFilesPath:$upkFilesPath")

                            if (id == null) {
                                ServiceLog.warn(TAG, "id is null, abandon this record, continue")
                                continue
                            }

                            // If parseCardConfig returns null, both columns are written as null.
                            // For example, a row whose card-config.json is missing gets
                            // host_package_name = null and host_component_name = null.
                            val (packageName, componentName) = parseCardConfig(upkFilesPath) ?: Pair(null, null)
                            val updateSql = "UPDATE `UpkEntity` " +
                                    "SET `host_package_name` = ?, " +
                                    "`host_component_name` = ?  WHERE " +
                                    "`_id` = ? "
                            // The values go in as bind arguments, so package or component names
                            // containing quotes need no escaping.
                            database.execSQL(updateSql, arrayOf(packageName, componentName, id))
                        }
                    }
                    ServiceLog.info(TAG, "Database migrate from 1 to 2 success")
                } catch (throwable: Throwable) {
                    ServiceLog.error(TAG, "Database migrate from 1 to 2 error", throwable)
                }
            }
        }

        private val MIGRATION_2_to_3 = object : Migration(VERSION_2, VERSION_3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                ServiceLog.log(TAG, "Database migrate from 2 to 3")
                try {
                    // change the table schema
                    database.execSQL("ALTER TABLE `UpkEntity` ADD COLUMN `use_template`" +
                            " INTEGER NOT NULL DEFAULT -1")

                    // fill the data for the new column
                    database.query("SELECT _id,files_directory_path" +
                            " FROM UpkEntity").use { cursor ->
                        val idIndex = cursor.getColumnIndex("_id")
                        val upkFilesPathIndex = cursor.getColumnIndex("files_directory_path")
                        ServiceLog.log(TAG, "cursor count = ${cursor.count}")
                        while (cursor.moveToNext()) {
                            val id = if (cursor.isNull(idIndex)) null else cursor.getInt(idIndex)
                            val upkFilesPath = if (cursor.isNull(upkFilesPathIndex)) null else cursor.getString(upkFilesPathIndex)
                            ServiceLog.log(TAG, "id:$id, upkFilesPath:$upkFilesPath")

                            if (id == null) {
                                ServiceLog.warn(TAG, "id is null, abandon this record, continue")
                                continue
                            }

                            // readUseTemplate has no catch of its own. An exception thrown for
                            // this row ends the loop through the outer catch, and the remaining
                            // rows keep -1.
                            val useTemplate = readUseTemplate(upkFilesPath)
                            ServiceLog.debug(TAG, "useTemplate: $useTemplate")
                            val updateSql = "UPDATE `UpkEntity` " +
                                    "SET `use_template` = ?  WHERE " +
                                    "`_id` = ? "
                            database.execSQL(updateSql, arrayOf(useTemplate, id))
                        }
                    }
                    ServiceLog.info(TAG, "Database migrate from 2 to 3 success")
                } catch (throwable: Throwable) {
                    ServiceLog.error(TAG, "Database migrate from 2 to 3 error", throwable)
                }
            }
        }
        /**
         * A null path is only logged. File(null, child) then resolves "assets/card-config.json" as
         * a relative path. The method returns null when the file text is null or empty, or when
         * JSON parsing throws. Otherwise it returns the pair read from the "host" object, and both
         * values are null if that object is absent.
         */
        fun parseCardConfig(path: String?): Pair<String?, String?>? {
            ServiceLog.info(TAG, "start parseCardConfig")
            if (path == null) {
                ServiceLog.warn(TAG, "path is null")
            }
            val jsonString = FileUtil.readText(File(path, "assets/card-config.json"))
            if (jsonString.isNullOrEmpty()) {
                ServiceLog.warn(TAG, "jsonString is null or empty")
            } else {
                try {
                    // Example: {"host":{"packageName":"a","componentName":"b"}} gives Pair("a",
                    // "b"). Because optString yields "" for a missing key, a host object with no
                    // componentName gives Pair("a", "").
                    val jsonObject = JSONObject(jsonString).optJSONObject("host")
                    val packageName = jsonObject?.optString("packageName")
                    val componentName = jsonObject?.optString("componentName")
                    ServiceLog.info(TAG, "end parseCardConfig")
                    return Pair(packageName, componentName)
                } catch (throwable: Throwable) {
                    Result.failure<Throwable>(throwable)
                        .onFailure { logError -> ServiceLog.error(TAG, "parseCardConfig error", logError) }
                }
            }
            ServiceLog.warn(TAG, "error, parseCardConfig return null")
            return null
        }
        /**
         * Reads config.json at the root of path, not under assets. It maps the text with Gson to
         * UpkConfig and leaves the final value, including the case of an unreadable file, to
         * UpkConfig.resolveUseTemplate.
         */
        fun readUseTemplate(path: String?): Int {
            ServiceLog.info(TAG, "start parseCardConfig")
            if (path == null) {
                ServiceLog.warn(TAG, "path is null")
            }
            val jsonString = FileUtil.readText(File(path, "config.json"))
            val upkConfig = GsonUtil.fromJson(jsonString, UpkConfig::class.java)
            return UpkConfig.resolveUseTemplate(upkConfig)
        }
    }
}
