/*
 * Base for bubble views built on RelativeLayout: subclasses supply the text and the dismiss
 * handling, and the shared methods switch visibility. hide uses GONE, so the bubble takes no
 * layout space, while makeInvisible keeps its space.
 */
package ui.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

abstract class BaseBubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), BubbleLayout {

    abstract fun setContent(resId: Int)
    abstract fun setDismissClick(listener: View.OnClickListener)

    open fun hide() {
        visibility = GONE
    }

    open fun makeInvisible() {
        visibility = INVISIBLE
    }

    open fun show() {
        visibility = VISIBLE
    }
}
