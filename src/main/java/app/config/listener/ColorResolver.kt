package app.config.listener

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.oplus.calendar.R

/**
 * Resolves colours and drawables against the context's theme, and names the colours of the page
 * background and of the window behind it.
 */
object ColorResolver {

    @JvmStatic
    fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

    @JvmStatic
    fun getColorStateList(context: Context, resId: Int): ColorStateList? =
        ContextCompat.getColorStateList(context, resId)

    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    @JvmStatic
    fun getBackgroundColorRes(): Int = R.color.base_background_color

    @JvmStatic
    fun getWindowColorRes(): Int = R.color.base_background_color
}
