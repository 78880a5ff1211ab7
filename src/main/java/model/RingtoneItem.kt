package model

import android.net.Uri

/**
 * A ringtone offered for choice: its title and media uri, its key (the file name without
 * extension) and its display name (the file name, as the media store gives it).
 */
data class RingtoneItem(val title: String?, val uri: Uri?) {
    var key: String? = null
    var displayName: String? = null

    val fileName: String?
        get() = displayName
}
