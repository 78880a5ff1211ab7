package com.android.calendar.oppo.utils

import android.content.Context
import com.garberex.appcompat.R
import com.garberex.appcompat.contextutil.COUIContextUtil

/** The theme's primary colour, which marks controls, alerts and the selected day. */
object ThemeColorUtils {

    @JvmStatic
    fun getThemeColor(context: Context): Int = COUIContextUtil.getAttrColor(context, R.attr.couiColorPrimary, 0)

    /** 0 when there is no context or its theme cannot be read. */
    @JvmStatic
    fun getPrimaryColorSafe(context: Context?): Int =
        context?.let { runCatching { getThemeColor(it) }.getOrDefault(0) } ?: 0
}
