/*
 * Registers and unregisters consumers that receive a PictureInPictureModeState when
 * picture-in-picture mode changes.
 */
package window.mode

import androidx.core.util.Consumer

interface PictureInPictureModeProvider {
    fun addOnPictureInPictureModeChangedListener(consumer: Consumer<PictureInPictureModeState>)

    fun removeOnPictureInPictureModeChangedListener(consumer: Consumer<PictureInPictureModeState>)
}
