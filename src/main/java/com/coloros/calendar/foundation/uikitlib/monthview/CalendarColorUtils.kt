/*
 * Resolves the colors used by the month view from the theme and from color resources. It gives the
 * couiColorPrimary theme color with a fallback, or that color with a new alpha, and a cached array
 * of suggestion ring colors. It also tests whether a color belongs to the seven-color calendar
 * palette. Every method is static on a singleton object and takes a Context to look up colors.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import android.content.Context
import android.graphics.Color
import com.garberex.appcompat.contextutil.COUIContextUtil
import app.calendar.resource.ColorResources
import java.util.Arrays

object CalendarColorUtils {

    private var suggestRingColorCache: IntArray? = null

    @JvmStatic
    fun getPrimaryColor(context: Context, defaultColor: Int): Int {
        return COUIContextUtil.getAttrColor(context, app.ui.res.R.attr.couiColorPrimary, defaultColor)
    }

    @JvmStatic
    fun getPrimaryColorWithAlpha(context: Context, defaultColor: Int, a: Float): Int {
        val color = COUIContextUtil.getAttrColor(context, app.ui.res.R.attr.couiColorPrimary, defaultColor)
        // The alpha fraction is scaled to 0..255 and truncated, so a = 0.5 gives 127; the theme
        // color's own alpha is dropped.
        return Color.argb((a * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
    }

    @JvmStatic
    fun getSuggestRingColors(context: Context): IntArray {
        // The first call fills and stores the array, and later calls return that same instance, so
        // colors come from the first Context only and every caller shares one mutable array.
        if (suggestRingColorCache == null) {
            return IntArray(7).apply {
                this[0] = context.getColor(ColorResources.suggest_ring_color1)
                this[1] = context.getColor(ColorResources.suggest_ring_color2)
                this[2] = context.getColor(ColorResources.suggest_ring_color3)
                this[3] = context.getColor(ColorResources.suggest_ring_color4)
                this[4] = context.getColor(ColorResources.suggest_ring_color5)
                this[5] = context.getColor(ColorResources.suggest_ring_color6)
                // The seventh slot repeats the first color, so the array begins and ends with the
                // same color.
                this[6] = context.getColor(ColorResources.suggest_ring_color1)
            }.also {
                suggestRingColorCache = it
            }
        } else {
            return suggestRingColorCache!!
        }
    }

    @JvmStatic
    fun isCalendarColor(context: Context, color: Int): Boolean {
        val colors = IntArray(7)
        colors[0] = context.getColor(ColorResources.calendar_color_1)
        colors[1] = context.getColor(ColorResources.calendar_color_2)
        colors[2] = context.getColor(ColorResources.calendar_color_3)
        colors[3] = context.getColor(ColorResources.calendar_color_4)
        colors[4] = context.getColor(ColorResources.calendar_color_5)
        colors[5] = context.getColor(ColorResources.calendar_color_6)
        colors[6] = context.getColor(ColorResources.calendar_color_7)
        // binarySearch needs sorted input, and a miss returns a negative insertion point, so only
        // a non-negative index means the color is one of the seven.
        Arrays.sort(colors)
        return Arrays.binarySearch(colors, color) > -1
    }
}
