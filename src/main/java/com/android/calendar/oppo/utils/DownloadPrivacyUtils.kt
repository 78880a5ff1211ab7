/*
 * Saves privacy policy text as a UTF-8 .txt file in the public Downloads folder. The file name
 * comes from a string resource, and all paths are computed once when the object is first used.
 * savePrivacyFile rejects empty text and makes sure the folder exists. It counts an existing file
 * as success, then writes the new file by one of two routes. On Android 10 (API 29) it inserts a
 * MediaStore entry under the Download relative path and writes through ContentResolver; on every
 * other version it writes straight to the absolute path with FileOutputStream.
 */
package com.android.calendar.oppo.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import log.Logger2

/**
 * 隐私协议下载相关工具
 *
 */
object DownloadPrivacyUtils {
    /**
     * Both the MediaStore relative path and the absolute folder path are built from this one
     * directory name, so they point to the same place.
     */
    private var DEFAULT_TYPE = Environment.DIRECTORY_DOWNLOADS

    /**
     * The resource string is read once at object initialisation, so later changes to the resource
     * value do not rename the file.
     */
    private val privacyFileName = "${ResourcesUtils.getString3(R.string.privacy_policy_update_content_1)}.txt"

    //android10 特殊处理
    private val IS_ANDROID_10 = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q

    //相对于沙盒的路径
    private val relativePath = DEFAULT_TYPE + File.separator

    //Download绝对路径
    private val publicDownloadPath =
        Environment.getExternalStoragePublicDirectory(DEFAULT_TYPE).path

    //隐私协议的绝对路径
    val privacyFilePath = publicDownloadPath + File.separator + privacyFileName

    //访问download默认文件夹的Uri
    val downloadsUri =
        Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload")

    /**
     * 保存隐私协议文件到Download文件夹下
     */
    @JvmStatic
    fun savePrivacyFile(context: Context, content: String): Boolean {
        // Empty content is refused before any folder or file is touched.
        if (TextUtils.isEmpty(content)) {
            Logger2.logInfo("DownloadPrivacyUtils", "Privacy content is empty.")
            return false
        }
        //文件夹创建
        val folder = File(publicDownloadPath)
        if (!folder.exists()) {
            folder.mkdirs().run {
                // On Android 10 a failed mkdirs is tolerated and saving goes on through the
                // MediaStore route; elsewhere it aborts with false.
                if (!this && !IS_ANDROID_10) {
                    return false
                }
            }
        }
        //判断文件是否存在
        val privacyFile = File(privacyFilePath)
        // An existing file counts as success and is not rewritten, so newer content is not saved
        // over it.
        if (privacyFile.exists()) {
            Logger2.logInfo("DownloadPrivacyUtils", "Privacy file is exists.")
            return true
        }
        //文件不存在，进行保存操作
        return if (IS_ANDROID_10) {
            // Only the bare name is passed; the folder comes from relativePath in the
            // ContentValues.
            val fileName = privacyFile.name
            //android10特殊处理
            qSaveFile(context, fileName, content)
        } else {
            //其他安卓版本正常保存
            writeTxtToFile(privacyFile, content)
        }
    }

    /**
     * 保存文件到android10上，通过Uri和ContentResolver写入
     */
    @JvmStatic
    fun qSaveFile(context: Context, fileName: String, content: String): Boolean {
        //获取外部存储的Uri
        val insertFileUri =
            MediaStore.Files.getContentUri("external") ?: run {
                // Without a collection URI there is nowhere to insert, so the save fails.
                Logger2.logWarn("DownloadPrivacyUtils", "qSaveFile external is null.")
                return false
            }

        //创建相关参数
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            // The relative path ends with a separator, e.g. "Download/", which places the entry in
            // the Downloads folder.
            put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        }

        //获取OutputStream
        context.contentResolver.insert(insertFileUri, values)?.also { url ->
            var output: OutputStream? = null
            try {
                // openOutputStream may return null; the run block is then skipped, and the null
                // check below reports failure.
                output = context.contentResolver.openOutputStream(url)
                output?.run {
                    val outputBytes = content.toByteArray(StandardCharsets.UTF_8)
                    //写入文件
                    write(outputBytes)
                    flush()
                }
            } catch (e: IOException) {
                //异常
                Logger2.logError(
                    "DownloadPrivacyUtils",
                    "qSaveFile error occurred with: ${e.message}"
                )
                // Errors from close are swallowed here, since the save already reports false.
                runCatching { output?.close() }
                return false
            } catch (e: Throwable) {
                // Any throwable other than IOException closes the stream and is rethrown. An
                // IOException is logged, the stream is closed and the save reports failure.
                try {
                    output?.close()
                } catch (closeError: IOException) {
                    Logger2.logError(
                        "DownloadPrivacyUtils",
                        "qSaveFile close error: ${closeError.message}"
                    )
                }
                // The original error is rethrown after the close attempt, so callers see it
                // instead of a false result.
                throw e
            }
            //没有获取到OutputStream
            if (output == null) {
                return false
            }
            try {
                // The stream is closed only after a successful write; a failing close is logged
                // and treated as a failed save.
                output.close()
            } catch (e: IOException) {
                Logger2.logError(
                    "DownloadPrivacyUtils",
                    "qSaveFile close error: ${e.message}"
                )
                return false
            }
        } ?: run {
            Logger2.logWarn("DownloadPrivacyUtils", "qSaveFile url is null.")
            return false
        }

        // This is reached only when the insert returned a URI and the bytes were written and the
        // stream closed.
        return true
    }

    /**
     * 写入Txt文件
     */
    @JvmStatic
    fun writeTxtToFile(file: File, content: String): Boolean {
        // FileOutputStream creates or truncates the file. FileNotFoundException is an IOException,
        // so an unwritable path returns false; other exceptions propagate.
        return try {
            //写入内容
            FileOutputStream(file).use {
                val outputBytes = content.toByteArray(StandardCharsets.UTF_8)
                it.write(outputBytes)
                it.flush()
                // The explicit close is followed by another from use; closing a FileOutputStream
                // twice has no further effect.
                it.close()
                true
            }
        } catch (e: IOException) {
            Logger2.logError("DownloadPrivacyUtils", "writeTxtToFile error: ${e.message}")
            false
        }
    }
}
