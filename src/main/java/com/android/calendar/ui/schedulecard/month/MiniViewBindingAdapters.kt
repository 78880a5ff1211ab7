/*
 * Data-binding adapters for the mini month layouts. Three text-color adapters pick one of two
 * color resources depending on whether the bound state is zero. Others attach a touch scale
 * animation, apply the primary color, tint a tick icon, and give a card a colored shadow with a
 * pill-shaped clipped outline. All of them are static through @JvmStatic so that generated binding
 * code can call them on the object.
 */
package com.android.calendar.ui.schedulecard.month

import android.graphics.Outline
import android.graphics.drawable.VectorDrawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.coloros.calendar.foundation.uikitlib.monthview.CalendarColorUtils.getPrimaryColor
import com.oplus.calendar.R
import kotlin.math.min
import app.calendar.misc.TouchScaleAnimator
import app.config.listener.ColorResolver

object MiniViewBindingAdapters {
    @JvmStatic
    @BindingAdapter("miniSecondaryTxtColor")
    fun setSecondaryTextColor(view: TextView, state: Int) {
        // Any nonzero state selects the first color; zero selects mini_color_4d000000, which is
        // the zero-state color in all three text setters.
        if (state != 0) {
            view.setTextColor(
                view.resources.getColor(
                    R.color.mini_color_8c000000, null
                )
            )
        } else {
            view.setTextColor(
                view.resources.getColor(
                    R.color.mini_color_4d000000, null
                )
            )
        }
    }

    @JvmStatic
    @BindingAdapter("miniPrimaryTxtColor")
    fun setPrimaryTextColor(view: TextView, state: Int) {
        // This differs from the secondary setter only in its nonzero color resource.
        if (state != 0) {
            view.setTextColor(
                view.resources.getColor(
                    R.color.mini_color_d9000000, null
                )
            )
        } else {
            view.setTextColor(
                view.resources.getColor(
                    R.color.mini_color_4d000000, null
                )
            )
        }
    }

    @JvmStatic
    @BindingAdapter("miniTertiaryTxtColor")
    fun setTertiaryTextColor(view: TextView, state: Int) {
        // Both branches use the same resources as setSecondaryTextColor.
        if (state != 0) {
            view.setTextColor(
                view.resources.getColor(
                    R.color.mini_color_8c000000, null
                )
            )
        } else {
            view.setTextColor(
                view.resources.getColor(
                    R.color.mini_color_4d000000, null
                )
            )
        }
    }


    @JvmStatic
    @BindingAdapter("miniResetView")
    fun resetView(view: View, viewModel: Any) {
        // createDefault runs each time this attribute is bound.
        TouchScaleAnimator.createDefault(view)
    }

    @JvmStatic
    @BindingAdapter("miniPrimaryColorText")
    fun setPrimaryColorText(textView: TextView, viewModel: Any) {
        val context = textView.context
        // The color is resolved from the view's context on every bind, with calendar_color_primary
        // passed to getPrimaryColor.
        val primaryColor = getPrimaryColor(context, R.color.calendar_color_primary)
        textView.setTextColor(primaryColor)
    }

    @JvmStatic
    @BindingAdapter("miniTickIconTint")
    fun setTickIconTint(imageView: ImageView, color: Int) {
        val drawable = ColorResolver.getDrawable(imageView.context, R.drawable.mini_icon_tick_off)
        // The cast is a safe cast; if the drawable is not a VectorDrawable, null is set and the
        // image is cleared.
        val tintDrawable: VectorDrawable? = drawable as? VectorDrawable
        tintDrawable?.setTint(color)
        imageView.setImageDrawable(tintDrawable)
    }

    @JvmStatic
    @BindingAdapter(
        value = ["miniCardShadowAmbientColor",
            "miniCardShadowSpotColor"], requireAll = true
    )
    fun setCardShadowAndOutline(view: View, primaryColor: Int, secondaryColor: Int) {
        // Elevation is needed for the shadow to render; the ambient and spot shadow colors need
        // API 28 or higher.
        view.elevation = view.context.resources.getDimension(R.dimen.dp_10)
        view.outlineAmbientShadowColor = primaryColor
        view.outlineSpotShadowColor = secondaryColor
        view.clipToOutline = true
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view != null && outline != null) {
                    // The radius is half of the shorter side, for example 200 by 80 gives 80 shr 1
                    // = 40, which makes pill ends, and a square becomes a circle; it is read at
                    // outline time, so it follows the current size.
                    val cornerRadius: Int =
                        (min(view.width, view.height) shr 1)
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
                }
            }
        }
    }
}
