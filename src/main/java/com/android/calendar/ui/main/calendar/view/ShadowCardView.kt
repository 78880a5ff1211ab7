/*
 * Draws another view's content onto its own canvas instead of hosting that view as a child.
 * setCardView stores the view and redraws only when a different instance is passed; onDraw makes
 * the stored view visible and then draws it at this view's origin.
 */
package com.android.calendar.ui.main.calendar.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

@SuppressLint("CustomViewStyleable")
class ShadowCardView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private var cardView: View? = null
    fun setCardView(cardView: View) {
        if (this.cardView != cardView) {
            this.cardView = cardView
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The card is made visible first because View.draw does not skip invisible views, and the
        // card may have been hidden where it normally lives.
        cardView?.visibility = VISIBLE
        cardView?.draw(canvas)
    }
}
