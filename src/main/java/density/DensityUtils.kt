package density

import android.content.Context
import android.content.res.Resources

/**
 * Converts density-independent pixels to whole pixels with the device's display density, for
 * views that are laid out without a context at hand.
 */
object DensityUtils {
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** Pixels of the context's display in density-independent pixels. */
    @JvmStatic
    fun pxToDp(context: Context, px: Int): Float = px / context.resources.displayMetrics.density
}
