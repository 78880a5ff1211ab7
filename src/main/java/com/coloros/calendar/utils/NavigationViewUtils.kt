package com.coloros.calendar.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Bottom navigation views of the pages.
 */
object NavigationViewUtils {

    /** Keeps the view's items above the system navigation bar: its bottom padding follows the bar's height. */
    @JvmStatic
    fun adaptNavigationView(view: View) {
        val bottomPadding = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.updatePadding(bottom = bottomPadding + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }
    }
}
