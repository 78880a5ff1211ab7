/*
 * Converts a Drawable into a Bitmap, by default at its intrinsic size. A BitmapDrawable whose
 * bitmap matches the requested config, or when no config is given, returns that bitmap itself or a
 * scaled copy. Any other drawable is drawn onto a new bitmap, ARGB_8888 unless a config is given.
 */
package app.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

inline fun Drawable.toBitmap(width: Int = this.intrinsicWidth, height: Int = this.intrinsicHeight, config: Bitmap.Config? = null): Bitmap {
    if (this is BitmapDrawable) {
        if (this.bitmap == null) {
            throw IllegalArgumentException("bitmap is null")
        }
        if (config == null || this.bitmap.config == config) {
            return if (width != this.bitmap.width || height != this.bitmap.height) {
                Bitmap.createScaledBitmap(this.bitmap, width, height, true)
            } else {
                this.bitmap
            }
        }
    }
    // Draw into a new bitmap of the requested size, restoring the original bounds afterwards
    val origLeft = this.bounds.left
    val origTop = this.bounds.top
    val origRight = this.bounds.right
    val origBottom = this.bounds.bottom
    val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)

    // The bounds are set to the target size so the drawing fills the bitmap, then restored
    // afterwards.
    this.setBounds(0, 0, width, height)
    this.draw(Canvas(bitmap))
    this.setBounds(origLeft, origTop, origRight, origBottom)
    return bitmap
}
