/*
 * Floating button that inflates a wrapper layout, clips its background layer to a rounded outline,
 * blurs that layer and shows an icon taken from the CustomBlurButton styleable. The init block
 * inflates the layout first, then finds the icon view, then applies the attributes;
 * applyAttributes needs both views to exist, so this order must be kept. ViewUtils then applies
 * style 2 to the whole view.
 */
package com.android.calendar.ui.main.hepler.blur

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import blur.applyBlur
import com.oplus.calendar.R
import com.oplus.calendar.scenecard.todo.ui.ViewUtils
import kotlin.jvm.JvmOverloads
import com.oplus.calendar.R.styleable as ResourceStyles

class CustomBlurButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the lookup runs on first use, after init has inflated the layout that contains
     * blurBg.
     */
    private val blurLayerLazy = lazy {
        findViewById<View>(R.id.blurBg)
    }

    private fun setRoundOutline(view: View) {
        view.outlineProvider  = RoundOutlineProvider(view)
        view.clipToOutline = true
    }
    val blurLayerView: View
        get() = blurLayerLazy.value

    val interpolator: PathInterpolator = PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f)
    lateinit var blurIconView: ImageView

    /**
     * Index 0 is the first attribute of the styleable array; the default of 0 is used when the
     * attribute is not set.
     */
    fun applyAttributes(typedArray: TypedArray) {
        setRoundOutline(blurLayerView)
        val icon = typedArray.getResourceId(0, 0)
        blurIconView.setImageResource(icon)
        blurLayerView.applyBlur(true)
    }

    init {
        View.inflate(context, R.layout.layout_blur_wrapper_view, this)
        blurIconView = findViewById(R.id.blur_icon)
        val attrArray = context.obtainStyledAttributes(
            attrs,
            ResourceStyles.CustomBlurButton,
            defStyleAttr,
            0
        )
        applyAttributes(attrArray)
        // Recycled only after applyAttributes has read from it, because a recycled TypedArray must
        // not be read.
        attrArray.recycle()
        ViewUtils.applyStyle(
            this,
            2
        )
    }

    // Clips the target view to a pill shape whose corner radius is half its height.
    private class RoundOutlineProvider(val targetView: View) : ViewOutlineProvider() {
        /**
         * The size comes from targetView, not from the view argument, and is read each time the
         * outline is requested. For example, a 48 px tall layer gets a 24 px corner radius.
         */
        override fun getOutline(view: View?, outline: Outline) {
            outline.setRoundRect(
                Rect(
                    0, 0, targetView.width, targetView.height
                ), targetView.height / 2f
            )
        }
    }

    fun setOnFloatButtonClickListener(listener: OnFloatButtonClickListener?) {

    }

    interface OnFloatButtonClickListener
}
