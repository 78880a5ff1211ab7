package ui.viewpager

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Get current view of the view pager.
 *
 * @return The current view.
 */
fun <T : View> ViewPager.getCurrentView(): T {
    return getViewAt(currentItem)
}

/**
 * Get next view based on current item.
 *
 * @return The next view
 */
fun <T : View> ViewPager.getNextView(): T {
    // Item 1600 is treated as the last position, so the next view after it wraps back to item 0.
    val nextIndex = if (currentItem == 1600) 0 else currentItem + 1
    return getViewAt(nextIndex)
}

/**
 * Get previous view based on current item.
 *
 * @return The previous view
 */
fun <T : View> ViewPager.getPreviousView(): T {
    // Going back from item 0 wraps to item 1600.
    val index = if (currentItem == 0) 1600 else currentItem - 1
    return getViewAt(index)
}

/**
 * Get the view for the given item index, wrapping around the adapter's views.
 *
 * @return The view at the index
 */
fun <T : View> ViewPager.getViewAt(index: Int): T {
    val viewPagerViews = (adapter as ViewCacheAdapter<*>).getViewsArray()
    // Item indices map onto the cached views by remainder, e.g. item 1600 with 3 views gives 1600
    // % 3 = 1. An empty array throws ArithmeticException.
    val realIndex = index % viewPagerViews.size
    return viewPagerViews[realIndex] as T
}

/**
 * get all views of the view pager.
 *
 * @return all the views
 */
fun <T : View> ViewPager.getViewPagerViews(): List<T> {
    return (adapter as ViewCacheAdapter<T>).getViewsArray()
}
