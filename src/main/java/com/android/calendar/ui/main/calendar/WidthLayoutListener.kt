/*
 * One-shot layout listener that hands a view's width to a callback after the next global layout
 * pass.
 */
package com.android.calendar.ui.main.calendar

import android.view.View
import android.view.ViewTreeObserver

class WidthLayoutListener(
    private val view: View,
    private val function: (width: Int) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first means later layout passes never call the function again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        function.invoke(view.width)
    }
}
