/*
 * Copies every current card except month events into the temporary list. It then adds a
 * duplicate-event tip if the deduplication loading state is true, no such tip exists yet and tips
 * are disabled.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.android.calendar.module.subscription.cache.TipsHelper
import com.android.calendar.oppo.utils.EventDeduplicationHelper
import calendar.settings.CalendarPreferences

/**
 * 将非日程条目复制到临时列表中，并在需要时添加重复日程提示。
 */
internal fun MonthFragmentViewModel.createItemsSupport(observableListTemp: MonthFragmentViewModel.ObservableCardList<BaseItemViewModel<*>>) {
    observableListTemp.addAll2(observableList.filter { it !is MonthEventItemViewModel })
    // The cooldown passes once now exceeds lastDuplicateOrIgnoreTime plus duplicateBetweenTime;
    // for example, a time T blocks the tip until T + duplicateBetweenTime.
    if (EventDeduplicationHelper.loadingState.value &&
        CalendarPreferences.instance.lastDuplicateOrIgnoreTime + duplicateBetweenTime < System.currentTimeMillis() &&
        !observableListTemp.anyMatch { it is DuplicateEventTipsItemViewModel } &&
        TipsHelper.isTipsEnabled().not()
    ) {
        addAndSort(observableListTemp, DuplicateEventTipsItemViewModel(this), false)
    }
}
