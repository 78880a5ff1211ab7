package com.oplus.todotaskability.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.oplus.todotaskability.TodoColor
import res.R

class CheckCircleView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    companion object {
        private fun CheckCircleView.computeOuterRadius(): Float {
            return resources.getDimension(R.dimen.dp_10)
        }

        private fun CheckCircleView.computeInnerRadius(): Float {
            return resources.getDimension(R.dimen.dp_8)
        }

        private fun CheckCircleView.computeStroke(): Float {
            return resources.getDimension(R.dimen.dp_1_2)
        }
    }

    /**
     * The radii and stroke width are read from dimension resources on first use, which is the
     * first draw, and are then fixed for the life of the view.
     */
    private val innerRadius by lazy {
        computeInnerRadius()
    }
    private val outerRadius by lazy {
        computeOuterRadius()
    }
    private val stroke by lazy {
        computeStroke()
    }
    var todoColor: TodoColor = TodoColor.YELLOW
        private set
    /**
     * Set only from the out_border_color_list attribute; when null the ring uses strokePaint's
     * plain color.
     */
    private var gradientColors: IntArray? = null
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = resources.getColor(todoColor.color, null)
    }

    private val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = resources.getColor(R.color.color_A3000000_single, null)
    }
    /**
     * Built once on the first selected draw and reused afterwards, so it keeps the center it was
     * created with.
     */
    private var gradient: SweepGradient? = null

    init {
        context?.let {
            it.obtainStyledAttributes(attrs, R.styleable.CheckCircleView, 0, 0).apply {
                // A result of -1 is treated as "attribute not given", so the resource default
                // color stays on the stroke.
                val colorRes = getColor(R.styleable.CheckCircleView_out_border_color, -0x1)
                val listRes = getResourceId(R.styleable.CheckCircleView_out_border_color_list, -1)
                if (listRes != -1) {
                    gradientColors = resources.getIntArray(listRes)
                }
                if (colorRes != -1) {
                    strokePaint.color = colorRes
                }
                recycle()
            }
        }
    }

    /**
     * Unlike setTodoColor this does not invalidate and returns the view for chaining, so it suits
     * setup before the first draw.
     */
    fun withColor(color: TodoColor): CheckCircleView {
        todoColor = color
        fillPaint.color = resources.getColor(todoColor.color, null)
        return this
    }

    fun setTodoColor(color: TodoColor) {
        this.todoColor = color
        fillPaint.color = resources.getColor(todoColor.color, null)
        invalidate()
    }

    /**
     * The center comes from the measured size, so the inner radius (dp_8) and the ring radius
     * (dp_10) share one center. The ring stroke (dp_1_2) is centered on the outer radius.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = measuredWidth / 2.0f
        val cy = measuredHeight / 2.0f
        canvas.drawCircle(cx, cy, innerRadius, fillPaint)
        if (isSelected) {
            gradientColors?.let {
                if (gradient == null) gradient = SweepGradient(cx, cy, it, null)
                // A shader takes over from the paint color, so once a gradient exists, later
                // setBorderColor calls no longer change how the ring looks.
                strokePaint.shader = gradient
            }
            canvas.drawCircle(cx, cy, outerRadius, strokePaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Always measure as a square of the smaller side
        val size = Math.min(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
        // Example: a 40 by 30 pixel offer becomes an exact 30 by 30 spec on both axes.
        val measureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        super.onMeasure(measureSpec, measureSpec)
    }

    fun setBorderColor(borderColor: Int) {
        strokePaint.color = borderColor
        invalidate()
    }
}
