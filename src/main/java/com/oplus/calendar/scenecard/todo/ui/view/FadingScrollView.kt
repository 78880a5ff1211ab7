/*
 * Turns off the top fading edge by reporting zero strength, while the bottom edge keeps
 * ScrollView's default.
 */
package com.oplus.calendar.scenecard.todo.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class FadingScrollView(context: Context, attr: AttributeSet) : ScrollView(context, attr) {

    override fun getTopFadingEdgeStrength(): Float {
        return 0f
    }

}
