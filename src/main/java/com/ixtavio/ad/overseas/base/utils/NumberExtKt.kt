/*
 * Delegates to the app context's dp2px; returns itself without a context.
 */
package com.ixtavio.ad.overseas.base.utils

fun Int.dp2px(): Int = ContextHelper.appContext?.dp2px(this) ?: this
