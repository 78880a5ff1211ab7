/*
 * Wraps the export ad card shown in the month list; its item type comes from
 * MonthFragmentViewModel. Binding adCommand hands the container view and a new listener to
 * ExportAdLoaderAction, and reloadAd asks the loader to refresh. The listener reports ad clicks;
 * on close, it records the fragment's current time and then asks the fragment view model to remove
 * the ad.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import ad.AdCallback
import android.view.View
import android.widget.FrameLayout
import command.ClickCommand as BindingCommand
import com.android.calendar.module.exportad.ExportAdLoaderAction
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import log.Logger2
import calendar.settings.CalendarPreferences

class MonthSubExportAdItemViewModel(
    viewModel: MonthFragmentViewModel
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    init {
        Logger2.info(TAG, "init MonthSubExportOppoAdItemViewModel")
        itemType = MonthFragmentViewModel.exportAdViewType()

    }

    fun reloadAd() {
        ExportAdLoaderAction.refreshAdView(OPlusCalendarApplication.getApplication())
    }

    /**
     * 绑定广告
     */
    val adCommand: BindingCommand<View> = BindingCommand({ view: View ->
        if (view is FrameLayout) {
            // The ad is attached only to a FrameLayout; any other view is skipped with no error.
            ExportAdLoaderAction.attachView(
                OPlusCalendarApplication.getApplication(), view, ExportAdListener(
                    viewModel
                )
            )
        }
    })

    class ExportAdListener(private val model: MonthFragmentViewModel) : AdCallback {

        override fun onAdClick() {
            DataReport.reportExportAdClick()
        }

        override fun onAdClose() {
            // If mTime is null no date is recorded, but the ad is still removed.
            model.mTime?.let { time ->
                CalendarPreferences.instance.recordDate(time.toMillis(true))
            }
            model.removeExportAd(true)
        }

    }

    companion object {
        private const val TAG = "MonthSubExportOppoAdItemViewModel"
    }

}
