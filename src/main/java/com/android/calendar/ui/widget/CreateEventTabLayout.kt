/*
 * Customizes TitleSlidingTabLayout through its override hooks. It uses weight-600 and weight-500
 * bold typefaces for the selected and normal tabs, gives each tab params that fill the parent, and
 * splits the width evenly across the children.
 */
package com.android.calendar.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

class CreateEventTabLayout(context: Context, attrs: AttributeSet?) :
    TitleSlidingTabLayout(context, attrs) {

    override fun initTypefaces() {
        selectedTypeface = Typeface.create(Typeface.DEFAULT_BOLD, 600, false)
        normalTypeface = Typeface.create(Typeface.DEFAULT_BOLD, 500, false)
    }

    /**
     * With no children the division throws, and the catch turns this into a width of 0. For
     * example, 900 over 3 tabs gives 300.
     */
    override fun computeTabWidth(width: Int): Int = try {
        width / childCount
    } catch (th: Throwable) {
        0
    }

    override fun createTabLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {

    }
}
