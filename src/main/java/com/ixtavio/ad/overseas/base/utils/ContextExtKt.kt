package com.ixtavio.ad.overseas.base.utils

import android.content.Context

/**
 * Density-independent pixels to pixels on this context's display, rounded.
 */
fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
