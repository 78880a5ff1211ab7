/*
 * A LinearLayout that, while constructing, inflates slide_item_view and, when its root is a
 * COUISlideView, adds it as a child and keeps it in slideItemView; with any other root nothing is
 * added and slideItemView stays null.
 */
package slideitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.garberex.appcompat.slideview.COUISlideView
import com.oplus.calendar.R

class SlideItemLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {
    var slideItemView: COUISlideView? = null
    init {
        val coUISlideView = inflateSlideItemView()
        coUISlideView?.apply {
            addSlideItemView(this)
        }
        slideItemView = coUISlideView
    }

    fun inflateSlideItemView(): COUISlideView? {
        // Passing this as parent with attachToRoot false gives the view its layout params without
        // adding it, so addSlideItemView in init is the only attach.
        val inflate = LayoutInflater.from(context).inflate(R.layout.slide_item_view, this, false)
        // Any other root type is dropped, not added as a child.
        if (inflate is COUISlideView) return inflate
        return null
    }

    fun addSlideItemView(view: COUISlideView) = addView(view)
}
