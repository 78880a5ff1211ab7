/*
 * Always returns the empty loading-status layout that LoadingStatusProvider uses on OnePlus
 * devices.
 */
package app.calendar.loading

import com.oplus.calendar.R

class AlternateLoadingStatusProvider : LayoutIdProvider {

    private val layoutId = R.layout.one_plus_loading_status_empty

    override fun getLayoutId(): Int = layoutId
}
