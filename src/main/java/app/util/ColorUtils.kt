/*
 * Gives UI code color resource ids plus a few resolved colors. The no-argument getters return
 * R.color ids, not ARGB values, so callers must resolve them. getElevatedCardColor resolves its
 * color through the Resources it is given. getDarkModeStyle reads a system setting, and withAlpha
 * rebuilds a color with a new alpha.
 */
package app.util

import android.content.res.Resources
import android.graphics.Color
import android.provider.Settings

object ColorUtils {
    /**
     * Get default card background color.
     */
    @JvmStatic
    fun getDefaultCardColor(): Int {
        return R.color.coui_color_background_with_card
    }

    /**
     * 基础背景色.
     */
    @JvmStatic
    fun getBaseBackgroundColor(): Int {
        return R.color.base_background_color
    }

    @JvmStatic
    fun getCardBackgroundColor(): Int {
        return R.color.coui_color_background_with_card
    }

    @JvmStatic
    fun getBaseBackgroundColorAlt(): Int {
        return R.color.base_background_color
    }


    /**
     * 获取当前夜间模式风格.
     */
    @JvmStatic
    fun getDarkModeStyle(): Int {
        // Reads through the application context from AppContextHolder. The result is 0 when the
        // setting is absent or does not hold an integer.
        return Settings.System.getInt(
            AppContextHolder.getContext().contentResolver,
            "DarkMode_style_key",
            0
        )
    }

    @JvmStatic
    fun getElevatedCardColor(resources: Resources): Int {
        return resources.getColor(R.color.coui_color_background_elevatedWithCard)
    }

    @JvmStatic
    fun getCardBackgroundColorRes(): Int {
        return R.color.coui_color_background_with_card
    }

    @JvmStatic
    fun getBackgroundColor(): Int {
        return R.color.coui_color_background
    }

    /**
     * Apply alpha value to a color
     *
     * @param alpha Alpha value (0.0 to 1.0)
     * @param color Color to apply alpha to
     * @return Color with applied alpha value
     */
    @JvmStatic
    fun withAlpha(alpha: Float, color: Int): Int {
        // The fraction is truncated, not rounded: 0.5f gives 127.5 and then 127. The alpha already
        // in color is dropped, and only its red, green and blue are kept.
        val alphaInt = (alpha * 255.0f).toInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alphaInt, red, green, blue)
    }

}
