/*
 * Ripple background for text views. Its pressed color comes from a resource, its content is
 * transparent, and a PillDrawable mask keeps the ripple in a pill shape. Padding from two
 * dimension resources is applied at construction, and applyTo installs a new instance as a view's
 * background.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.widget.TextView
import com.customer.feedback.sdk.R

class TextRippleDrawable(context: Context) : RippleDrawable(
    createColorStateList(context.getColor(R.color.fb_copy_coui_color_press_background), TRANSPARENT_COLOR),
    ColorDrawable(TRANSPARENT_COLOR),
    PillDrawable()
) {
    init {
        applyPadding(context)
    }

    fun applyPadding(context: Context) {
        val hPadding = context.resources.getDimensionPixelOffset(R.dimen.fb_copy_text_ripple_bg_padding_horizontal)
        val vPadding = context.resources.getDimensionPixelOffset(R.dimen.fb_copy_text_ripple_bg_padding_vertical)
        setPadding(hPadding, vPadding, hPadding, vPadding)
    }

    companion object Helper {
        val TRANSPARENT_COLOR = Color.parseColor("#00000000")

        @JvmStatic
        fun createColorStateList(defaultColor: Int, enabledColor: Int): ColorStateList {
            // States match in order, so the disabled entry maps to enabledColor and the empty set
            // catches every other state with defaultColor; as constructed, disabled gives
            // transparent.
            val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf())
            val colors = intArrayOf(enabledColor, defaultColor)
            return ColorStateList(states, colors)
        }

        @JvmStatic
        fun applyTo(view: TextView?) {
            // A null view is ignored.
            if (view != null) {
                view.background = TextRippleDrawable(view.context)
            }
        }
    }
}
