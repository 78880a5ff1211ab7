package theme

import android.content.Context

/**
 * What the current system theme asks of the app's pages. A full-screen (immersive) theme draws
 * the status bar over the page and wants no dividers, toolbar or list backgrounds; the default
 * theme keeps all of them. This app follows the default theme.
 */
object ThemeFeatures {

    private const val IMMERSIVE_THEME = false

    @JvmStatic
    fun isImmersiveStatusBar(): Boolean = IMMERSIVE_THEME

    @JvmStatic
    fun isDividerShown(): Boolean = !IMMERSIVE_THEME

    @JvmStatic
    fun hasToolbarBackground(context: Context?): Boolean = !IMMERSIVE_THEME

    @JvmStatic
    fun hasListBackground(context: Context?): Boolean = !IMMERSIVE_THEME
}
