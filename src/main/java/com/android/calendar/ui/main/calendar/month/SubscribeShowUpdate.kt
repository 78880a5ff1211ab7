package com.android.calendar.ui.main.calendar.month

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel

/**
 * 更新订阅是否展示的监听返回值
 */
internal suspend fun MonthFragment.applySubscribeShowState(checked: Boolean) {
    (viewModel as MonthFragmentViewModel?)?.updateSubscribeShow(checked)
    (viewModel as MonthFragmentViewModel?)?.updateSpecialHoliday(checked)
    if (checked) {
        (viewModel as MonthFragmentViewModel?)?.addAsyncTodoEvents(true)
    } else {
        (viewModel as MonthFragmentViewModel?)?.removeTodo(true)
    }
    (viewModel as MonthFragmentViewModel?)?.asyncLoadRecommendItemViewModel()
}
