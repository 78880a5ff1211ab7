/*
 * Draws thin divider lines along a scrolling view's top and bottom edges, but only while more
 * content lies beyond that edge. The constructor reads the color, margins and line type from the
 * view's styled attributes into one Paint. The host view then calls drawLines with its canvas when
 * it draws. The view is held weakly, so each access falls back to a default once it is gone.
 */
package app.gesture

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.util.R
import app.util.DimenIds
import app.util.StyleableIds
import java.lang.ref.WeakReference

class RecyclerViewLineDelegate(private val view: WeakReference<View>, private val attrs: AttributeSet?) {
    private val paint: Paint = Paint()
    private val lineWidth: Float
    private var topLineMargin: Float
    private var bottomLineMargin: Float
    private var leftLineMargin: Float
    private var rightLineMargin: Float
    /**
     * 0 draws nothing, 1 only the top line, 2 only the bottom line, 3 both; the default is 1.
     */
    private var lineType: Int

    companion object {
        private const val NONE_LINE = 0
        private const val TOP_LINE = 1
    }

    init {
        // The 1.5 px fallback is used only when the view or its context is already gone.
        lineWidth = getView()?.context?.resources?.getDimension(DimenIds.dp_0_7) ?: 1.5f
        var lineColor = getView()?.context?.resources?.getColor(R.color.calendar_edit_divider_color, null)
                ?: Color.parseColor("#00FFFFFF")
        val typedArray = getView()?.context?.obtainStyledAttributes(attrs, StyleableIds.RecyclerViewLineDelegate)
        if (typedArray != null) {
            lineColor = typedArray.getColor(StyleableIds.RecyclerViewLineDelegate_lineColor, lineColor)
        }
        topLineMargin = typedArray?.getDimension(StyleableIds.RecyclerViewLineDelegate_topLineMargin, 0f) ?: 0f
        bottomLineMargin = typedArray?.getDimension(StyleableIds.RecyclerViewLineDelegate_bottomLineMargin, 0f) ?: 0f
        // -1 means unset; drawLines then uses the view's start or end padding instead of a margin.
        leftLineMargin = typedArray?.getDimension(StyleableIds.RecyclerViewLineDelegate_leftLineMargin, -1f) ?: -1f
        rightLineMargin = typedArray?.getDimension(StyleableIds.RecyclerViewLineDelegate_rightLineMargin, -1f) ?: -1f
        lineType = typedArray?.getInt(StyleableIds.RecyclerViewLineDelegate_lineType, TOP_LINE) ?: TOP_LINE
        // All values are read before recycling, because the TypedArray must not be used
        // afterwards.
        typedArray?.recycle()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = lineColor
        paint.strokeWidth = lineWidth
    }


    fun getView(): View? {
        return view.get()
    }

    fun drawLines(canvas: Canvas) {
        if (lineType == NONE_LINE) {
            return
        }
        // Direction -1 is true when content is hidden above, so the top line appears only after
        // the list has moved away from its start.
        val canScrollUp = getView()?.canScrollVertically(-1) ?: false
        val canScrollDown = getView()?.canScrollVertically(1) ?: false
        val rcWidth = getView()?.width ?: 0
        val rcHeight = getView()?.height ?: 0
        // A view that is not laid out yet, or already gone, reports height 0 and gets no lines.
        if (rcHeight <= 0) {
            return
        }
        val scrollY = getView()?.scrollY ?: 0
        val left = if (leftLineMargin < 0f) {
            getView()?.paddingStart ?: 0
        } else {
            leftLineMargin.toInt()
        }
        val right = if (rightLineMargin < 0f) {
            getView()?.paddingEnd ?: 0
        } else {
            rightLineMargin.toInt()
        }
        val lineStartX = left.toFloat()
        // This is an end coordinate, not a length. With width 1080, left 48 and right 48 it ends
        // at 1032, which is 48 px from the right edge.
        val lineStopX = (rcWidth - right).toFloat()
        if (canScrollUp) {
            if (lineType == TOP_LINE || lineType == 3) {
                // Only a positive scrollY moves the line: with scrollY 40 and topLineMargin 2 it
                // is drawn at y 42.
                val topLine = if (scrollY > 0) {
                    scrollY.toFloat()
                } else {
                    0f
                }
                canvas.drawLine(lineStartX, topLine + topLineMargin, lineStopX, topLine + topLineMargin, paint)
            }
        }
        if (canScrollDown) {
            if (lineType == 2 || lineType == 3) {
                // Only a negative scrollY shifts the base: height 800, scrollY -20 and
                // bottomLineMargin 2 give y 778.
                val bottomLine = rcHeight + if (scrollY < 0) {
                    scrollY.toFloat()
                } else {
                    0f
                }
                canvas.drawLine(lineStartX, bottomLine - bottomLineMargin, lineStopX, bottomLine - bottomLineMargin, paint)
            }
        }
    }
}
