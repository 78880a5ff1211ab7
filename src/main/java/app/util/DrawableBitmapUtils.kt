package app.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * Draws drawables into bitmaps at their intrinsic size, and wraps bitmaps as icons.
 */
object DrawableBitmapUtils {

    @JvmStatic
    fun drawableToBitmap(drawable: Drawable?): Bitmap? = drawable?.toBitmap()

    @JvmStatic
    fun getBitmapFromDrawable(drawable: Drawable?): Bitmap = drawable!!.toBitmap()

    @JvmStatic
    fun bitmapToIcon(bitmap: Bitmap?): IconCompat? = bitmap?.let { IconCompat.createWithBitmap(it) }
}
