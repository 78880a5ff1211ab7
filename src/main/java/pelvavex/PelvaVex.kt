/*
 * Defines a card contract in which showing, visibility changes, dismissal and attaching a content
 * view must be implemented, while the remaining hooks default to doing nothing or returning null
 * or an empty subtitle.
 */
package pelvavex

import android.content.Context
import android.graphics.Bitmap
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

interface PelvaVex {
    fun show(context: Context, animated: Boolean, fragment: Fragment?)
    fun onStateChanged(state: Int) {}
    fun onVisibilityChanged(isVisible: Boolean)
    fun onDismiss()
    fun getTimestamp(): Long? = null
    fun attachContentView(contentView: FrameLayout)
    fun getSubtitle(): String = ""
    fun getCoverBitmap(): Bitmap? = null
    fun getThumbnail(): Bitmap? = null
}
