/*
 * Splits file paths into names and extensions and maps files to MediaStore content URIs.
 * getFileNameWithoutExtension chains getFileName and removeExtension, and both rest on
 * getLastSeparatorIndex, so a dot inside a directory name is never taken as an extension.
 * findMediaUri picks a collection with getUriForType, switches to internal audio for
 * ringtone-directory paths, and looks the file up by its _data column. sortFiles orders a list
 * with the title comparator and absorbs comparator failures.
 */
package app.ringtone

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import com.android.calendar.oppo.alertsettings.FileWrapper
import com.coloros.calendar.utils.IntentExtras
import log.Logger2
import java.io.File
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import kotlin.jvm.JvmStatic

/**
 * 日历铃声相关文件/名称管理工具类。
 */
object FileManagerUtils {
    /**
     * findMediaUri uses this collection instead of the type-based one whenever isRingtoneDirPath
     * matches the file's path.
     */
    @JvmField
    val INTERNAL_AUDIO_URI = MediaStore.Audio.Media.INTERNAL_CONTENT_URI
    @JvmField
    val EXTERNAL_AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    @JvmField
    val VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    @JvmField
    val IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    @JvmField
    val FILES_URI = MediaStore.Files.getContentUri("external")

    @JvmStatic
    fun getFileNameWithoutExtension(path: String?): String? {
        return removeExtension(getFileName(path))
    }
    @JvmStatic
    fun getFileName(path: String?): String? {
        return if (path == null) {
            null
        } else {
            // Example: "dir/song.ogg" has its last separator at index 3, giving "song.ogg". With
            // no separator the index is -1, so the whole path is returned.
            val s = path.substring(getLastSeparatorIndex(path) + 1)
            s
        }
    }

    @JvmStatic
    fun getIntentExtra(intent: Intent, title: String?): String? {
        if (title == null) return null
        return IntentExtras.getStringExtra(intent, title)
    }
    @JvmStatic
    fun getTitleComparator(titleMap: HashMap<String, String>?): Comparator<File> {
        return TitleComparatorFactory(titleMap).comparator()
    }
    /**
     * Type codes 8, 67108864 and 134217728 map to external audio, 16 to video and 4 to images. Any
     * other value, including 0, falls back to the generic external files collection.
     */
    @JvmStatic
    fun getUriForType(type: Int): Uri {
        if (
            8 == type ||
            67108864 == type ||
            134217728 == type
        ) {
            return EXTERNAL_AUDIO_URI
        }

        if (16 == type) {
            return VIDEO_URI
        }

        return if (4 == type) {
            IMAGE_URI
        } else {
            FILES_URI
        }
    }
    @JvmStatic
    fun findMediaUri(context: Context, file: FileWrapper): Uri? {
        val resolver = context.contentResolver
        val projection = arrayOf<String>("_id")
        var baseUri = getUriForType(file.type)
        if (isRingtoneDirPath(file.absolutePath)) {
            baseUri = INTERNAL_AUDIO_URI
        }
        var resultUri: Uri? = null
        // A query failure is logged and leaves resultUri null. A null or empty cursor also yields
        // null, so null covers both "not indexed" and "lookup failed".
        val result = runCatching {
            resolver.query(baseUri, projection, "_data = ?", arrayOf<String>(file.absolutePath), null)?.use {
                if (it.count > 0) {
                    it.moveToFirst()
                    resultUri = ContentUris.withAppendedId(baseUri, it.getLong(0))
                }
            }
        }
        result.exceptionOrNull()?.let {
            Logger2.e("FileManagerUtils", "Error occur, e = $it")
        }
        return resultUri
    }

    @JvmStatic
    fun getExtensionIndex(path: String?): Int {
        if (path == null) {
            return -1
        }
        val i = path.lastIndexOf('.')
        // A dot before the last separator belongs to a directory. "a.b/c" has its dot at 1 and its
        // separator at 3, so -1 is returned, while "dir/song.ogg" returns 8.
        return if (i < getLastSeparatorIndex(path)) -1 else i
    }

    @JvmStatic
    fun getLastSeparatorIndex(path: String?): Int {
        return if (path == null) {
            -1
        } else {
            val lastUnix = path.lastIndexOf('/')
            val lastWin = path.lastIndexOf('\\')
            // Takes whichever of '/' and '\\' occurs later, so paths with mixed separators split
            // at the true last one. Returns -1 when neither appears.
            if (lastWin > lastUnix) lastWin else lastUnix
        }
    }

    @JvmStatic
    fun isRingtoneDirPath(path: String?): Boolean {
        return path != null && path.contains("/data/theme/ring/")
    }
    @JvmStatic
    fun removeExtension(path: String?): String? {
        if (path == null) return null
        val extensionIndex = getExtensionIndex(path)
        return if (extensionIndex == -1) path else path.substring(0, extensionIndex)
    }
    @JvmStatic
    fun sortFiles(destinationDirectory: ArrayList<FileWrapper>?, tilteMap: HashMap<String, String>) {
        try {
            val comparator = getTitleComparator(tilteMap)
            // Collections.sort throws IllegalArgumentException when the comparator is
            // inconsistent. Here that is only logged, and the method returns normally.
            Collections.sort(destinationDirectory, comparator)
        } catch (e: IllegalArgumentException) {
            Log.e("FileManagerUtils", "Error occur, e = " + e)
        }
    }
}
