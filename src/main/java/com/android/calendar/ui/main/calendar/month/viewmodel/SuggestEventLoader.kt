/*
 * Loads suggest-event cards through loadSuggestEventItemViewModel, passing false.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

internal suspend fun MonthFragmentViewModel.loadSuggestEvents() {
    loadSuggestEventItemViewModel(false)
}
