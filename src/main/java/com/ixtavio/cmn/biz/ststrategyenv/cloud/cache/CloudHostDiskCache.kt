/*
 * Stores response strings as files, one per request key, in a directory built from the app's cache
 * directory plus a lazily decoded suffix. Writing, reading and deleting all resolve the file
 * through getCacheFile, which gives null when there is no context or cache path; in that case
 * writes and deletes do nothing and reads return null. The public methods are synchronized on the
 * object, so only one of them touches the files at a time. Both decoded strings are computed once,
 * on first use, through lazy.
 */
package com.ixtavio.cmn.biz.ststrategyenv.cloud.cache

import android.content.Context
import com.ixtavio.cmn.an.crypt.Base64Tool
import java.io.File
import java.io.IOException
import java.util.Locale

object CloudHostDiskCache {

    private val cloudConfigHost: String? by lazy(ConfigHostSupplier)

    private val obusConfigHost: String? by lazy(ObusHostSupplier)

    private var cacheDirName = "CloudHostDiskCache"

    @Synchronized
    @Throws(IOException::class)
    fun writeCache(context: Context?, requestKey: String?, response: String?) {
        val cacheFile = getCacheFile(context, requestKey) ?: return
        // A null response is stored as an empty file, so a later read returns "" rather than null.
        cacheFile.writeText(response ?: "")
    }

    @Synchronized
    fun readCache(context: Context?, requestKey: String?): String? {
        val cacheFile = getCacheFile(context, requestKey) ?: return null
        // Reads the whole file as UTF-8; reading a key that was never written throws from
        // readText.
        return cacheFile.readText()
    }

    @Synchronized
    fun deleteCache(context: Context?, requestKey: String?) {
        val cacheFile = getCacheFile(context, requestKey) ?: return
        cacheFile.delete()
    }

    private fun getCacheFile(context: Context?, requestKey: String?): File? {
        val cacheDir = getCacheDir(context) ?: return null
        return File(cacheDir, buildFileName(requestKey))
    }

    private fun buildFileName(requestKey: String?): String {
        // Keys are lowercased with Locale.ROOT, so "AbC" and "abc" share one file; a null key or
        // host appears in the name as "null".
        return "${cloudConfigHost}_${requestKey?.lowercase(Locale.ROOT)}.json"
    }

    private fun getCacheDirPath(context: Context?): String {
        val cacheDirPath = context?.cacheDir?.absolutePath
        // A null context or blank path yields "", which getCacheDir turns into a null directory.
        if (cacheDirPath.isNullOrEmpty()) {
            return ""
        }
        // No separator is inserted, so the decoded suffix alone decides where the directory sits
        // relative to cacheDir.
        return "$cacheDirPath$obusConfigHost"
    }

    private fun getCacheDir(context: Context?): File? {
        val cacheDirPath = getCacheDirPath(context)
        if (cacheDirPath.isEmpty()) {
            return null
        }

        return File(cacheDirPath).also {
            // mkdirs also creates any missing parent directories on first use.
            if (!it.exists()) it.mkdirs()
        }
    }

    private object ConfigHostSupplier : () -> String? {
        override fun invoke(): String? {
            return Base64Tool.decodeToString(
                "Y2xvdWRfY29uZmlnX2hvc3Q="
            )
        }
    }

    private object ObusHostSupplier : () -> String? {
        override fun invoke(): String? {
            return Base64Tool.decodeToString(
                "L3N0X29idXNfY2xvdWRfY29uZmlnL2hvc3Q="
            )
        }
    }
}
