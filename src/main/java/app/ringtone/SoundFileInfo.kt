package app.ringtone

/**
 * The title and file path of a sound, as the media store gives them for its uri.
 */
class SoundFileInfo {
    var title: String? = null
    var filePath: String? = null

    companion object {
        @JvmField
        val EMPTY = SoundFileInfo()
    }
}
