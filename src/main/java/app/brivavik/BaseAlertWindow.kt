package app.brivavik

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import app.brivavik.res.R

/**
 * The base of the force-reminder windows shown at the top of the screen: inflates the window's
 * view and paints its background in the palette's colour with the window's corner radius.
 */
abstract class BaseAlertWindow(
    val context: Context,
    private val colorPalette: ColorPalette,
    val listener: BrivaVikListener,
) {
    val view: View = LayoutInflater.from(context).inflate(R.layout.view_screen_top_window, null)

    /** The dark material is used in night mode. */
    val useAltMaterial: Boolean
        get() = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES

    open val cornerRadius: Float get() = 0f

    open val backgroundColor: Int get() = colorPalette.background

    open fun onShow() {
        onBlurUnavailable()
    }

    /** Paints the background plainly when the window can't be blurred. */
    fun onBlurUnavailable() {
        view.findViewById<View>(R.id.bg_view)?.background = GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadius = this@BaseAlertWindow.cornerRadius
        }
    }
}
