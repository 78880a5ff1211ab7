/*
 * Always returns the standard empty loading-status layout, used for Oppo and unmatched brands.
 */
package app.calendar.loading

import com.oplus.calendar.R

class DefaultLoadingStatusProvider : LayoutIdProvider {

    private val layoutId = R.layout.loading_status_empty

    override fun getLayoutId(): Int = layoutId
}
