/*
 * Adds Bundle-driven loading with a result callback and a release step to the page lifecycle.
 */
package garsatia.app

import android.os.Bundle

/**
 * @description 定义Card展示所需的接口
 */
interface CardPresenter : CardPageLifecycle {

    fun load(bundle: Bundle, callback: CardLoadCallback)

    fun release()

    public fun setUIDataInterceptor(cb: UIDataInterceptor): Unit {}
}
