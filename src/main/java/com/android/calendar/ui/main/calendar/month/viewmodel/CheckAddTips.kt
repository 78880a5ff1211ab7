/*
 * Waits 550 ms, then fetches the available tips. A forced tip, if there is one, goes into the
 * month card list and ends the check; otherwise the unsynced tips are added.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import calendar.settings.CalendarPreferences
import com.android.calendar.module.subscription.cache.TipsHelper
import kotlinx.coroutines.delay
import log.Logger2

/** 检查并添加 tips 列表中的数据。 */
internal suspend fun MonthFragmentViewModel.checkAddTips() {
    delay(550)
    val availableTipsList = TipsHelper.findAvailableTips()
    Logger2.info("MonthFragmentViewModel", "checkAddTips availableTipsList ${availableTipsList.toTypedArray().contentToString()}")
    // A forced tip takes precedence. The questionnaire is cleared and the unsynced-tip path below
    // is skipped.
    getForceTips(availableTipsList)?.let {
        if (it is NotificationPermissionViewModel) {
            CalendarPreferences.instance.todoExpiredExpand = false
        }
        if (it is NoteUninstallTipsItemViewModel) {
            dealAddNoteUninstallTips()
        }
        addAndSort(observableList, it)
        clearQuestionnaire.postValue(true)
        return
    }
    addUnSyncTips(true, availableTipsList)
}
