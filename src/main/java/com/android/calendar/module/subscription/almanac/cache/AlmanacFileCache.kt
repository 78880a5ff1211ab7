/*
 * Keeps one JSON file per almanac day in an "almanac" folder under the app's external cache
 * directory, and mirrors those files in an in-memory map keyed by date string. The first lookup
 * loads every file into the map. Saving writes the file and then updates the map. Deletion removes
 * files whose name, read as a date, is older than a cutoff, along with their map entries.
 */
package com.android.calendar.module.subscription.almanac.cache

import com.android.calendar.module.subscription.almanac.model.AlmanacModel
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import log.Logger2
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

object AlmanacFileCache : CoroutineScope {
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * Parses file names, which are the model's date string, so that they can be compared with the
     * deletion cutoff.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    private val cacheDir = OPlusCalendarApplication.getApplicationInstance().externalCacheDir.toString() + File.separator + "almanac"

    /**
     * The key is model.date on both load and save, so deleteFile can remove entries by file name.
     */
    private val almanacs = ConcurrentHashMap<String, AlmanacModel>()

    /**
     * Set after the first full load, or when the folder does not exist, so that later lookups skip
     * the disk scan.
     */
    private var initialized = false

    suspend fun deleteOutdatedFiles(outTime: Long) {
        deleteFile(outTime)
    }

    // Cache files are named by their date; names that cannot be parsed count as time 0.
    suspend fun deleteFile(outTime: Long) = withContext(Dispatchers.IO) {
        Logger2.info("AlmanacFileCache", "deleteFile running ")
        val list = File(cacheDir).listFiles()
        if (list != null) {
            for (file in list) {
                val curTime = runCatching { dateFormat.parse(file.name)?.time ?: 0L }.getOrDefault(0L)
                // Because unparsable names count as 0, any positive cutoff also deletes them.
                if (curTime < outTime) {
                    if (file.delete()) {
                        almanacs.remove(file.name)
                        Logger2.info("AlmanacFileCache", "deleteFile success   ${file.absolutePath}")
                    } else {
                        Logger2.info("AlmanacFileCache", "deleteFile failure   ${file.absolutePath}")
                    }
                }
            }
        }
    }

    suspend fun getAlmanacByDate(date: String): AlmanacModel? {
        if (!initialized) initAlmanacCache()
        val almanac = almanacs[date]
        Logger2.info("AlmanacFileCache", "getAlmanacByDate date: $date  $almanac")
        return almanac
    }

    private suspend fun initAlmanacCache() {
        // listFiles returns null when the folder is missing, and then there is nothing to load.
        val list = File(cacheDir).listFiles() ?: run {
            initialized = true
            return
        }

        // Files that fail to parse give null and are skipped; the key comes from the parsed model,
        // not from the file name.
        for (file in list) readFileToAlmanac(file)?.let {
            almanacs[it.date] = it
        }

        initialized = true
    }

    suspend fun saveAlmanac(model: AlmanacModel) = writAlmanacToFile(model)

    private suspend fun readFileToAlmanac(file: File) = withContext(Dispatchers.IO) {
        runCatching {
            Logger2.info("AlmanacFileCache", "readFileToAlmanac running...: ${file.absolutePath}")
            // Read or parse errors are logged and turned into null rather than thrown.
            FileReader(file).use { Gson().fromJson(it, AlmanacModel::class.java) }
        }.onFailure { Logger2.warn("AlmanacFileCache", "readFileToAlmanac", it) }.getOrNull()
    }

    private suspend fun writAlmanacToFile(model: AlmanacModel): Unit = withContext(Dispatchers.IO) {
        Logger2.info("AlmanacFileCache", "writAlmanacToFile running...: ${model.date}")
        runCatching {
            val json = Gson().toJson(model)
            val file = File(cacheDir, model.date)
            val parentFile = file.parentFile ?: return@runCatching
            if (!parentFile.exists()) parentFile.mkdirs()
            // Any old file is replaced, and FileWriter with append false also truncates, so no
            // stale content remains.
            if (file.exists()) file.delete()
            if (!file.exists()) {
                file.createNewFile()
                file.setLastModified(System.currentTimeMillis())
            }
            BufferedWriter(FileWriter(file, false)).use {
                it.write(json)
                it.flush()
                // The map is updated only once the write succeeds; on failure the error is logged,
                // not rethrown, and the map keeps its old entry.
                almanacs[model.date] = model
            }
            Logger2.info("AlmanacFileCache", "writAlmanacToFile success...: ${file.absolutePath}")
        }.onFailure { Logger2.warn("AlmanacFileCache", "writAlmanacToFile failure", it) }
    }
}
