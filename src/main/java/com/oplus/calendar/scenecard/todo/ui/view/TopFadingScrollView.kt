package com.oplus.calendar.scenecard.todo.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class TopFadingScrollView(context: Context, attr: AttributeSet) : ScrollView(context, attr) {

    /**
     * Zero removes the bottom fading edge; the top edge keeps the default strength.
     */
    override fun getBottomFadingEdgeStrength(): Float {
        return 0f
    }

}
