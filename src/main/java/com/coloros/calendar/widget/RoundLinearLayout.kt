/*
 * Clips a LinearLayout's children to a rounded rectangle whose four corner radii come from XML
 * attributes. The init block reads the radii once, onSizeChanged rebuilds the shared clip path at
 * the current size, and dispatchDraw applies that path before children draw.
 */
package com.coloros.calendar.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import app.gesture.SizeChangeWrapper
import com.oplus.calendar.R

open class RoundLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var cornerRadius = 0f
    /**
     * These copies see cornerRadius as 0; the real per-corner values are set in the init block,
     * which runs after the property initializers.
     */
    private var topLeftRadius = this.cornerRadius
    private var topRightRadius = this.cornerRadius
    private var bottomRightRadius = this.cornerRadius
    private var bottomLeftRadius = this.cornerRadius
    private val clipPath = Path()
    private val configHelper = SizeChangeWrapper(this)
    override fun dispatchDraw(canvas: Canvas) {
        // An exception thrown while clipping or drawing children is caught and dropped here.
        runCatching {
            canvas.save()
            canvas.clipPath(this.clipPath)
            super.dispatchDraw(canvas)
            canvas.restore()
        }
    }

    override fun onConfigurationChanged(newConfig:Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let {
            configHelper.onConfigurationChanged(it)
        }
    }

    override fun onSizeChanged(w:Int, h:Int, oldw:Int, oldh:Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.clipPath.reset()
        val path = this.clipPath
        val rectF = RectF(0.0f, 0.0f, width.toFloat(), height.toFloat())
        // Eight values give an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left; both get the same value, so each corner is circular. For
        // example, a topLeftRadius of 12 puts 12 in radii[0] and radii[1].
        val radii = FloatArray(8)
        radii[1] = this.topLeftRadius
        radii[0] = this.topLeftRadius
        radii[3] = this.topRightRadius
        radii[2] = this.topRightRadius
        radii[5] = this.bottomRightRadius
        radii[4] = this.bottomRightRadius
        radii[7] = this.bottomLeftRadius
        radii[6] = this.bottomLeftRadius
        path.addRoundRect(rectF, radii, Path.Direction.CW)
    }

    init {
        // attribute indices within the RoundLinearLayout styleable; a zero corner falls back to cornerRadius
        context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout).let {
            // This is read first because each corner below falls back to it.
            cornerRadius = it.getDimension(4, 0f)
            bottomLeftRadius = it.getDimension(0, 0f).takeIf { size -> size != 0f } ?: cornerRadius
            topLeftRadius = it.getDimension(1, 0f).takeIf { size -> size != 0f } ?: cornerRadius
            topRightRadius = it.getDimension(3, 0f).takeIf { size -> size != 0f } ?: cornerRadius
            bottomRightRadius = it.getDimension(2, 0f).takeIf { size -> size != 0f } ?: cornerRadius
            it.recycle()
        }
    }
}
