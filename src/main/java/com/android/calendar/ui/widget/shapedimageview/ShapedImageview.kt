/*
 * Clips the image to a rounded rectangle whose corner radius is a quarter of the view's shorter
 * side.
 */
package com.android.calendar.ui.widget.shapedimageview

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * An icon clipped to a rounded square.
 */
class ShapedImageview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // A 200 by 100 view gets corners of radius 25.
                outline.setRoundRect(0, 0, view.width, view.height, minOf(view.width, view.height) / 4f)
            }
        }
        // Without this the outline shapes only the shadow, not the drawn image.
        clipToOutline = true
    }
}
