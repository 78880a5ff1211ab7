/*
 * Hosts a DayView filling the whole frame and an overlay view on top of it, both children of one
 * FrameLayout. The constructor sets up the DayView with its tag, base date, scale source and
 * scroll listener before either child is added. On every pass the frame first lets FrameLayout
 * measure and lay out both children. It then measures and positions the overlay again from a
 * private Rect, so its size and place come from that Rect and not from its layout params.
 */
package com.android.calendar.ui.main.calendar.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.android.calendar.oppo.view.dayview.DayView
import com.android.calendar.oppo.view.dayview.FloatListenerHolder
import app.calendar.util.CalendarTime2

@SuppressLint("ViewConstructor")
class DayFrameLayout(
    context: Context,
    index: Int,
    numDays: Int,
    baseTime: CalendarTime2,
    scaleObservable: FloatListenerHolder?,
    onScrollListener: DayView.ScrollListener
) : FrameLayout(context) {

    val dayView = DayView(context, numDays, baseTime)

    // Overlay view, measured and placed by clickBounds
    val clickView = View(context)
    private val clickBounds: Rect

    init {
        // The index is stored as the DayView's tag, so code holding only the view can tell which
        // position it belongs to.
        dayView.tag = index
        dayView.setBaseDate(baseTime, false, false)
        // The DayView is both given the scale source and registered as its listener, so it can
        // read the source and also receive its updates; with a null source neither step has any
        // effect.
        dayView.setScaleObservable(scaleObservable)
        scaleObservable?.addListener(dayView)
        dayView.setOnScrollListener(onScrollListener)
        // The DayView fills the frame.
        addView(dayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added after the DayView, so it is drawn above it and receives touches first.
        addView(clickView)
        clickBounds = Rect()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // FrameLayout places both children first; the overlay is then placed again at clickBounds,
        // in this frame's coordinates.
        super.onLayout(changed, left, top, right, bottom)
        clickView.layout(
            clickBounds.left,
            clickBounds.top,
            clickBounds.right,
            clickBounds.bottom
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs after FrameLayout has measured every child, so this exact measure replaces the
        // overlay's earlier size with the width and height of clickBounds.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        clickView.measure(
            MeasureSpec.makeMeasureSpec(
                clickBounds.width(),
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                clickBounds.height(),
                MeasureSpec.EXACTLY
            )
        )
    }
}
