package com.coloros.calendar.utils

import android.webkit.WebView

/**
 * Whether the page shows its top, that is it cannot scroll further up. No web view counts as at the top.
 */
fun WebView?.isWebAtTop(): Boolean = this == null || !canScrollVertically(-1)
