/*
 * Backs the month view's weather-export recommendation card and exposes click commands for its
 * layout. The export command first checks for location permission. If it is granted, the command
 * reports the click, notifies the fragment view model and attaches that view model to
 * ExpWeatherServiceHelper. Otherwise the callback is parked on the fragment view model and a
 * permission request is emitted, so the callback only runs once whoever handles that request
 * invokes it. The close and subscribe-more commands pass straight to the fragment view model.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import command.ClickCommand as BindingCommand
import com.android.calendar.module.weather.ExpWeatherServiceHelper
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import com.oplus.calendar.R
import log.Logger2
import app.system.PermissionUtils
import app.report.PageReporter
import app.util.AppContextHolder

class MonthRecommendExportWeatherItemViewModel(
    viewModel: MonthFragmentViewModel
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    init {
        // view type of the export weather recommend card
        itemType = 207
    }

    val size12Res = R.dimen.sp_12

    val size14Res = R.dimen.sp_14

    val size16Res = R.dimen.sp_16

    /**
     * Appending this adds the instance's own string form, so each card's name differs from the
     * base name.
     */
    override fun getDisplayName(): String = super.getDisplayName() + this

    /**
     * 关闭卡片
     */
    val closeCommand: BindingCommand<Any> = BindingCommand({
        viewModel.onCloseClick(this)
    })

    /**
     * 输出天气
     */
    val exportCommand: BindingCommand<Any> = BindingCommand({
        requestWeatherPermission { result ->
            if (result == true) {
                DataReport.reportCardClickWithState(AppContextHolder.getAppContext(), "export weather", "6", "1", null, "1")
                viewModel.onSubscribeClick(this)
                ExpWeatherServiceHelper.attachViewModel(viewModel)
                PageReporter.reportEventMap(OPlusCalendarApplication.getApplication(), mutableMapOf(Pair(
                    "sub_state", "1"
                )))
            } else {
                // A refusal is recorded on the helper as a close action.
                ExpWeatherServiceHelper.recordCloseAction(true)
                Logger2.warn(TAG, "location permission denied")
            }
        }
    })

    /**
     * 打开系统天气预报订阅更多订阅项目
     */
    val subscribeMoreCommand: BindingCommand<Any> = BindingCommand({
        viewModel.onSubscribeMoreClick(this)
    })

    /**
     * With location and its service enabled, the callback runs at once; otherwise it is stored
     * before the emit, replacing any earlier pending one.
     */
    fun requestWeatherPermission(callBack: ((Any) -> Unit)?) {
        if (PermissionUtils.hasLocationAndServiceEnabled()) {
            callBack?.invoke(true)
        } else {
            viewModel.weatherPermissionCallBack = callBack
            viewModel.requestWeatherPermission.tryEmit(true)
        }
    }

    companion object {
        private const val TAG = "MonthRecommendExportWeatherItemViewModel"
    }
}
