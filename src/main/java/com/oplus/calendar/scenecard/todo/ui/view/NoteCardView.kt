/*
 * FrameLayout whose outline is a rounded rectangle the size of the view, with the corner radius
 * taken from a dimension resource. clipToOutline is set, so children are clipped to those rounded
 * corners.
 */
package com.oplus.calendar.scenecard.todo.ui.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import res.DimenIds

class NoteCardView : FrameLayout {

    constructor(ctx: Context) : super(ctx) {
        applyRoundedOutline(ctx)
    }

    constructor(ctx: Context, attributeSet: AttributeSet?) : super(ctx, attributeSet) {
        applyRoundedOutline(ctx)
    }

    private fun applyRoundedOutline(context: Context) {
        outlineProvider = RoundOutlineProvider(context)
        clipToOutline = true
    }

    private class RoundOutlineProvider(private val context: Context) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (view == null || outline == null) return
            // The radius is read from resources each time the outline is computed. For example, a
            // 200x100 view gets a rect from (0,0) to (200,100) with that radius. A null view or
            // outline leaves the outline untouched.
            outline.setRoundRect(
                0, 0, view.width, view.height,
                context.resources.getDimension(DimenIds.dimen_radius)
            )
        }
    }
}
