package fileutil

import android.webkit.MimeTypeMap
import java.util.Locale

/**
 * The type code of a file, from its extension: 4 image, 8 audio, 16 video and 1 any other file
 * (FileWrapper gives directories 2 itself). FileManagerUtils picks the media table by these codes.
 */
object FileTypeUtils {
    @JvmStatic
    fun getFileType(path: String?): Int {
        val extension = path?.substringAfterLast('/')?.substringAfterLast('.', "")?.lowercase(Locale.ROOT)
        val mimeType = if (extension.isNullOrEmpty()) null else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        return when {
            mimeType == null -> 1
            mimeType.startsWith("image/") -> 4
            mimeType.startsWith("audio/") -> 8
            mimeType.startsWith("video/") -> 16
            else -> 1
        }
    }
}
