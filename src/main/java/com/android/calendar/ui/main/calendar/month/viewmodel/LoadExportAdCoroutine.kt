/*
 * Shows or removes the export advert banner according to a three-way result from loadAdBanner.
 * Null leaves the list untouched, true adds the advert, and false removes it. isRefresh is passed
 * through to either call.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import calendar.settings.CalendarPreferences
import com.android.calendar.module.exportad.ExportAdLoaderAction
import com.coloros.calendar.app.app.OPlusCalendarApplication

class LoadExportAdCoroutine(
    private val useCache: Boolean,
    private val viewModel: MonthFragmentViewModel,
    private val isRefresh: Boolean
) {

    suspend fun run() {
        val applicationInstance = OPlusCalendarApplication.getApplicationInstance()
        val loadAdBanner = ExportAdLoaderAction.loadAdBanner(applicationInstance, useCache)
        if (loadAdBanner != null) {
            if (loadAdBanner) {
                // 是否满足更新广告的条件
                val date = viewModel.mTime
                // A null mTime counts as not recorded, so the advert is added; a date already
                // recorded in preferences skips it.
                if (date == null
                    || !CalendarPreferences.instance
                        .isDateRecorded(date.toMillis(true))
                ) {
                    viewModel.addExportOppoAd(isRefresh)
                }
            } else {
                viewModel.removeExportAd(isRefresh)
            }
        }

    }

}
