/*
 * Shape drawable that rebuilds its rounded-rectangle shape on every bounds change.
 */
package app.ui

import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape

class PillDrawable : ShapeDrawable() {
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val w = bounds.right - bounds.left
        val h = bounds.bottom - bounds.top
        // The radius is half the shorter side, so 200x80 bounds get radius 40 and fully rounded
        // ends.
        val r = w.coerceAtMost(h).toFloat() / 2
        shape = RoundRectShape(floatArrayOf(r, r, r, r, r, r, r, r), null, null)
    }
}
