/*
 * Inflates a layout holding one icon, then gives that icon an accessibility delegate so assistive
 * services see it as a button with a fixed description. setHandoffMouthMenuIcon swaps the icon
 * image afterwards.
 */
package com.android.calendar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.coloros.calendar.utils.AccessibilityHelper
import com.oplus.calendar.R
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class HandoffMouthMenu : LinearLayout {
    private var iconView: AppCompatImageView? = null

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.mouth_menu_view_layout, this)
        iconView = findViewById(R.id.iv_mouth_menu_default)
        // If the layout has no view with this id, no delegate is attached and
        // setHandoffMouthMenuIcon does nothing.
        if (iconView != null) {
            AccessibilityHelper.setAccessibilityDelegate(iconView!!) { info ->
                applyAccessibilityInfo(context, info)
            }
        }
    }

    fun setHandoffMouthMenuIcon(imgId: Int) {
        iconView?.setImageResource(imgId)
    }

    companion object {
        fun applyAccessibilityInfo(context: Context, info: AccessibilityNodeInfoCompat) {
            // Reporting the Button class name makes screen readers treat the image as a button.
            info.setClassName(Button::class.java.name)
            info.setContentDescription(context.getString(R.string.user_guidance_mouth_title))
        }
    }
}
