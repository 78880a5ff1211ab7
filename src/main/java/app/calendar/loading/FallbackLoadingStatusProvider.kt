/*
 * Returns the same standard empty loading-status layout as DefaultLoadingStatusProvider;
 * LoadingStatusProvider selects it for Realme devices.
 */
package app.calendar.loading

import com.oplus.calendar.R

/**
 * Description:
 * 已定义空布局的品牌，使用预留的空布局xml；没有定义空布局的品牌，使用默认的 R.layout.loading_status_empty
 */
class FallbackLoadingStatusProvider : LayoutIdProvider {

    private val layoutId = R.layout.loading_status_empty

    override fun getLayoutId(): Int = layoutId
}
