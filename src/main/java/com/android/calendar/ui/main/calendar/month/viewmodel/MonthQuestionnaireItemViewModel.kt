package com.android.calendar.ui.main.calendar.month.viewmodel

import log.Logger2

/**
 * @Title: MonthQuestionnaireItemViewModel
 */
class MonthQuestionnaireItemViewModel(
    viewModel: MonthFragmentViewModel
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    init {
        // Logs every construction, so rebuilds of this card show up in the log.
        Logger2.info(TAG, "init")
        // list item type of the questionnaire card
        itemType = 90
    }

    companion object {
        private const val TAG = "MonthQuestionnaireItemViewModel"
    }
}
