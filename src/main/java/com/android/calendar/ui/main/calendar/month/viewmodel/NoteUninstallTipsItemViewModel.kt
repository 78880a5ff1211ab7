/*
 * Backs the note uninstall tip card, whose only action dismisses it. Dismissal turns off
 * showUninstallTips in CalendarPreferences and reports the card as ignored. It then asks the view
 * model to refresh the note uninstall tips, passing true.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import calendar.settings.CalendarPreferences
import command.ClickCommand as BindingCommand

/**
 * @Title: NoteUninstallTipsItemViewModel
 */
class NoteUninstallTipsItemViewModel(
    viewModel: MonthFragmentViewModel,

):BaseItemViewModel<MonthFragmentViewModel>(viewModel){

    var ignoreAction = BindingCommand<Any?> {
        ignoreNoteUninstallClick(viewModel,this)
    }

    init {
        // list item type of the note uninstall tips card
        itemType = 89
    }

    companion object{
        fun ignoreNoteUninstallClick(
            viewModel: MonthFragmentViewModel,
            item: NoteUninstallTipsItemViewModel
        ) {
            // The preference is cleared before the view model is told, so the refresh already sees
            // it off.
            val setting =  CalendarPreferences.getInstance()
            setting.showUninstallTips = false
            viewModel.onIgnoreClick(item)
            viewModel.refreshNoteUninstallTips(true)
        }

    }
}
