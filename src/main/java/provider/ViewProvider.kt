package provider

import app.listeners.CancelableCallback
import com.oplus.questionnaire.data.entity.SpaceDataEntity

/**
 * A questionnaire space view (banner or card): initView inflates it and keeps the callback that
 * bindData's image load reports to; refresh reapplies what depends on dark mode.
 */
interface ViewProvider<T> {
    fun getView(): T

    fun initView(callback: CancelableCallback?)

    fun bindData(data: SpaceDataEntity?)

    fun refresh()

    fun release() {}
}
