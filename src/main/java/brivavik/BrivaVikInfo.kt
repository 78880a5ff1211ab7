package brivavik

import android.net.Uri
import java.io.Serializable

/**
 * What the full-screen (force) reminder shows and rings for one event or to-do: built by
 * BrivaVikService, handed to BrivaVikRingtoneManager.showBrivaVikUI. Serializable so that it can
 * travel to the lock-screen activity in an intent; the ringtone is kept as its string form.
 */
class BrivaVikInfo @JvmOverloads constructor(
    val title: String?,
    val alertTimeText: String?,
    val location: String?,
    ringtoneUri: Uri?,
    val meetingUrl: String?,
    val meetingIconRes: Int,
    /** The event id, or the to-do id when isTask. */
    val targetId: Long,
    val appIcon: String?,
    val goAppButtonText: String?,
    val packageName: String?,
    val deeplink: String?,
    val instantUrl: String?,
    val wxAppletID: String?,
    val url: String?,
    val traceId: String?,
    val traceInfo: String?,
    val description: String?,
    val mutators: String?,
    val specialEventType: String?,
    val isTask: Boolean = false,
) : Serializable {

    /** A to-do reminder: title, time text and ringtone only. */
    constructor(title: String?, alertTimeText: String?, ringtoneUri: Uri?, taskId: Long) : this(
        title, alertTimeText, null, ringtoneUri, null, 0, taskId, null, null, null, null, null, null, null,
        null, null, null, null, null, true
    )

    private val ringtone: String? = ringtoneUri?.toString()

    val ringtoneUri: Uri?
        get() = ringtone?.let { Uri.parse(it) }

    companion object {
        private const val serialVersionUID = 1L
    }
}
