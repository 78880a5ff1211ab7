/*
 * Static entry points that pass lifecycle events and data changes on to a
 * RecommendServiceCardBanner, dropping input it should not handle. Resume starts the banner's
 * auto-scroll timer and pause removes it. A removal with a null state or index -1 is dropped
 * before it reaches the view, and so is a null or empty list.
 */
package com.android.calendar.ui.main.calendar.month.banner

import androidx.lifecycle.Lifecycle
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthInternetServiceItemViewModel
import log.Logger2

/**
 * 功能说明:月视图服务卡片 适配器
 */
object BannerAdapter {

    @JvmStatic
    fun onLifecycleChanged(banner: RecommendServiceCardBanner?, event: Lifecycle.Event?){
        Logger2.i("BannerAdapter", "lifecycleChanged: $event")
        when(event){
            Lifecycle.Event.ON_RESUME -> {
                banner?.startLoopTask()
            }
            Lifecycle.Event.ON_PAUSE -> {
                banner?.removeLoopTask()
            }
            else -> {}
        }
    }

    @JvmStatic
    fun notifyItemRemove(view: RecommendServiceCardBanner, data: PagingState?){
        Logger2.i("BannerAdapter", "notifyItemRemove => data = $data")
        // Index -1 means nothing was removed; the banner checks for it again itself.
        if(data==null|| data.index==-1) return
        view.notifyItemRemove(data)
    }

    @JvmStatic
    fun notifyItemUpdate(view: RecommendServiceCardBanner, data: List<MonthInternetServiceItemViewModel>?) {
        Logger2.i("BannerAdapter", "notifyItemUpdate => data = ${data?.size}")
        if (data.isNullOrEmpty()) return
        view.notifyItemUpdate(data)
    }

    @JvmStatic
    fun setAdapter(view: RecommendServiceCardBanner, dataList: List<MonthInternetServiceItemViewModel>) {
        Logger2.d("BannerAdapter", "setAdapter => dataList = ${dataList.size}")
        if (dataList.isEmpty()) return

        // The view is passed as its own first argument because updateAdapter ignores calls whose
        // banner argument is not the receiving instance.
        view.updateAdapter(view, dataList)
    }
}
