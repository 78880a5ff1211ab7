/*
 * Carries whether the window is in picture-in-picture mode, optionally along with the
 * Configuration given to the second constructor.
 */
package window.mode

import android.content.res.Configuration

class PictureInPictureModeState(private val isInPictureInPictureMode: Boolean) {
    private var newConfig: Configuration? = null

    constructor(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) : this(isInPictureInPictureMode) {
        this.newConfig = newConfig
    }

    fun isInPictureInPictureMode(): Boolean {
        return this.isInPictureInPictureMode
    }
}
