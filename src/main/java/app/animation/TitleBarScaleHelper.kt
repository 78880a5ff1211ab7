/*
 * Shrinks and fades a title bar inside an app bar as the bar collapses. The init block fixes the
 * bar's scale pivot and installs TitleScrollEffect. On each offset change, TitleScrollEffect sets
 * scaleFactor to the share of scroll range left, derives scale and alpha from it, and records the
 * offset. resetTitleBarIfCollapsed reads that recorded offset to restore a fully collapsed bar to
 * full size, so it relies on onOffsetChanged having run.
 */
package app.animation

import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.NoteRecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.oplus.calendar.scenecard.todo.ui.view.NoteAppbarLayout
import java.util.Locale
import kotlin.math.abs
import res.ResourceIds

class TitleBarScaleHelper(
    private val appbarLayout: NoteAppbarLayout,
    private val recyclerView: NoteRecyclerView
) {
    private lateinit var titleBar: ConstraintLayout
    private var verticalOffset = 0.0f
    private var scaleFactor = 1.0f

    init {
        val consLayout = appbarLayout.findViewById<ConstraintLayout>(
            ResourceIds.title_bar
        )
        this.titleBar = consLayout
        consLayout.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed at once, so the pivot is set only from the first measured size.
                    consLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val isRTL =
                        TextUtils.getLayoutDirectionFromLocale(
                            Locale.getDefault()
                        ) == View.LAYOUT_DIRECTION_RTL
                    // Puts the pivot at the bottom-start corner (the right edge in RTL), so the
                    // title shrinks toward that corner.
                    consLayout.pivotX =
                        if (isRTL) consLayout.measuredWidth.toFloat() else 0f
                    consLayout.pivotY = consLayout.measuredHeight.toFloat()
                }
            }
        )
        (consLayout.layoutParams as AppBarLayout.LayoutParams).scrollEffect =
            TitleScrollEffect()
    }

    private fun computeTitleAlpha(): Float {
        val factor = this.scaleFactor.coerceAtLeast(0.0f)
        return factor.coerceAtMost(1.0f)
    }

    private fun updateScaleFactor(offset: Float) {
        val totalScrollRange = appbarLayout.totalScrollRange.toFloat()
        // A range of 200 and an offset of -100 give 0.5. A zero range yields 1 instead of dividing
        // by zero.
        val scale = if (totalScrollRange == 0.0f) 1.0f else {
            (totalScrollRange - abs(offset)) / totalScrollRange
        }
        this.scaleFactor = scale
    }

    private fun computeTitleScale(): Float {
        val factor = this.scaleFactor
        // Linear from 0.75 at factor 0.4 to 1 at factor 1, so it joins the 0.75 floor without a
        // jump. A factor of 0.5 gives 9.5 / 12, about 0.79.
        return if (factor <= 0.4f) 0.75f else if (factor <= 1.0f) {
            ((factor * 5) + 7) / 12
        } else 1.0f
    }

    fun resetTitleBarIfCollapsed() {
        // Offsets are zero or negative, so this holds once the bar has scrolled through its whole
        // range.
        if (-this.verticalOffset >= this.appbarLayout.totalScrollRange) {
            val behavior = appbarLayout.behavior
            if (behavior != null) {
                behavior.calSetHeaderTopBottomOffset(
                    appbarLayout.parent as? CoordinatorLayout,
                    appbarLayout,
                    appbarLayout.totalScrollRange
                )
            }
            val titleView = this.titleBar
            titleView.scaleX = 1.0f
            titleView.scaleY = 1.0f
            titleView.alpha = 1.0f
        }
    }

    fun adjustAppbarTranslation(totalDy: Int, dy: Int) {
        if (dy > 0) return
        // Only a zero or negative dy moves the bar, by half its size with integer division: dy -7
        // gives 3. totalDy is not read.
        this.appbarLayout.translationY = (abs(dy) / 2).toFloat()
    }

    private inner class TitleScrollEffect : AppBarLayout.ChildScrollEffect() {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, child: View, offset: Float) {
            this@TitleBarScaleHelper.updateScaleFactor(offset)
            val titleScale = this@TitleBarScaleHelper.computeTitleScale()
            val titleAlpha = this@TitleBarScaleHelper.computeTitleAlpha()
            child.scaleX = titleScale
            child.scaleY = titleScale
            child.alpha = titleAlpha
            this@TitleBarScaleHelper.verticalOffset = offset
        }
    }
}
