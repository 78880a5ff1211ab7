package ui.viewpager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * A pager adapter of count pages that builds at most cacheSize page views and reuses them: the
 * page at a position is the view of slot position % cacheSize.
 */
abstract class ViewCacheAdapter<T : View>(private val count: Int, private val cacheSize: Int) : PagerAdapter() {

    private val slots = arrayOfNulls<View>(cacheSize)

    /**
     * The views built so far, in slot order.
     */
    @Suppress("UNCHECKED_CAST")
    val views: List<T>
        get() = slots.filterNotNull().map { it as T }

    abstract fun createPage(position: Int): T

    fun getViewsArray(): List<T> = views

    override fun getCount(): Int = count

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val slot = position % cacheSize
        val view = slots[slot] ?: createPage(position).also { slots[slot] = it }
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
