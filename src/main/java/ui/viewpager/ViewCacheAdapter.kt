package ui.viewpager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * A pager adapter of count pages over cacheSize page views, built at once (slot i by createPage(i))
 * and reused: the page at a position is the view of slot position % cacheSize. A slot's view that a newer position has
 * taken over stays attached when its old position is destroyed.
 */
abstract class ViewCacheAdapter<T : View>(private val cacheSize: Int, private val count: Int) : PagerAdapter() {

    private val slots = Array<View>(cacheSize) { createPage(it) }
    private val slotPositions = IntArray(cacheSize) { -1 }

    /**
     * The page views, in slot order.
     */
    @Suppress("UNCHECKED_CAST")
    val views: List<T>
        get() = slots.map { it as T }

    abstract fun createPage(position: Int): T

    fun getViewsArray(): List<T> = views

    override fun getCount(): Int = count

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val slot = position % cacheSize
        slotPositions[slot] = position
        val view = slots[slot]
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (slotPositions[position % cacheSize] == position) {
            container.removeView(obj as View)
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
