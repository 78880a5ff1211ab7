package com.ixtavio.ad.overseas.base.utils

import android.content.Context

object ScreenUtil {
    /**
     * Density-independent pixels to pixels on the context's display, rounded.
     */
    @JvmStatic
    fun dp2px(context: Context?, dp: Int): Int = context?.dp2px(dp) ?: dp
}
