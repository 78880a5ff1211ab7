/*
 * Stores each config string as a plain text file under the app's files directory, one file per
 * key. Subclasses supply the log tag, the subdirectory and the base file name. get, put and remove
 * all find their file through getCacheFile, which creates the directory when it is missing. All
 * three are synchronized on the instance, so calls on one instance do not interleave.
 */
package com.ixtavio.overseas.ad.cmn.base.cache.configcache

import android.content.Context
import android.text.TextUtils

import com.ixtavio.overseas.ad.api.utils.AdLogUtils

import java.io.File

abstract class BaseAdConfigDiskCache() {
    open abstract var tag: String
    abstract fun getDiskCacheFileName(): String?
    abstract fun getDiskCacheDir(): String?
    @Synchronized
    fun get(context: Context?, key: String?): String? {
        // Stays null when the file does not exist, so callers can tell a missing entry (null) from
        // a failed read, which yields an empty string.
        var value: String? = null
        try {
            val file: File? = getCacheFile(context, key)
            if (file != null && file.exists()) {
                value = file.readText()
            }
        } catch (e: Exception) {
            AdLogUtils.e(tag, e)
            value = ""
        }
        AdLogUtils.d(tag, "get ===> $key value is:$value")
        return value
    }

    @Synchronized
    fun put(context: Context?, key: String?, value: String?) {
        try {
            val file: File? = getCacheFile(context, key)
            if (file != null) {
                // A null value is stored as an empty file, so a later get returns "" rather than
                // null.
                val newValue: String = (value ?: "")
                file.writeText(newValue)
            }
            AdLogUtils.d(tag, "put ===> $key value is:$value")
        } catch (e: Exception) {
            AdLogUtils.e(tag, e)
        }
    }

    @Synchronized
    fun remove(context: Context?, key: String?) {
        try {
            val file: File? = getCacheFile(context, key)
            val result: Boolean? = if (file != null) file.delete() else null
            AdLogUtils.d(tag, "remove ===> $key result is:$result")
        } catch (e: Exception) {
            AdLogUtils.e(tag, e)
        }
    }

    /**
     * Key "b" with base name "cfg" maps to cfg_b.ini; a null or empty key maps to cfg.ini, so all
     * empty-key calls share one file.
     */
    private fun getCacheFile(context: Context?, key: String?): File? {
        val cacheDir: File? = getCacheDirectory(context)
        if (cacheDir != null) {
            if (TextUtils.isEmpty(key)) {
                return File(cacheDir, getDiskCacheFileName().plus(".ini"))
            } else {
                return File(cacheDir, getDiskCacheFileName().plus("_".plus(key).plus(".ini")))
            }
        } else {
            return null
        }
    }

    private fun getCacheDirPath(context: Context?): String? {
        return (context?.getFilesDir()?.getAbsolutePath() ?: "").plus("/OverseasAdSdkConfig/".plus(getDiskCacheDir()))
    }

    private fun getCacheDirectory(context: Context?): File? {
        val path: String? = getCacheDirPath(context)
        val file: File = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }
}
