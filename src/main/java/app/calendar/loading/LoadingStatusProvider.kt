/*
 * Picks a brand-specific provider once, on first use of the object, and forwards getLayoutId to
 * it.
 */
package app.calendar.loading

import app.util.BrandUtils

object LoadingStatusProvider : LayoutIdProvider {

    /**
     * Brands are checked top-down; unmatched brands get the default provider.
     */
    private val delegate: LayoutIdProvider = when {
        BrandUtils.isOppo() -> {
            DefaultLoadingStatusProvider()
        }
        BrandUtils.isRealme() -> {
            FallbackLoadingStatusProvider()
        }
        BrandUtils.isOnePlus() -> {
            AlternateLoadingStatusProvider()
        }
        else -> {
            DefaultLoadingStatusProvider()
        }
    }

    override fun getLayoutId(): Int = delegate.getLayoutId()
}
