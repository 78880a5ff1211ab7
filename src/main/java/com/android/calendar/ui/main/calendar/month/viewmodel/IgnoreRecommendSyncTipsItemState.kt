/*
 * When the user dismisses a tip card, removes every item of that card's class from the month view
 * model's observable list, saves the ignored state for the card, and reports the event with its
 * tips type and ignore text. The when dispatches on the concrete class, and each of the seven
 * branches repeats the same three steps in the same order, so the tip leaves the list before its
 * state is stored and reported.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.android.calendar.module.subscription.cache.TipsHelper

//移除对应的提示项并记录忽略状态
internal fun MonthFragmentViewModel.ignoreRecommendSyncTipsItemState(keyItemViewModel: BaseItemViewModel<*>) {
    // Any other item type matches no branch, so nothing is removed, saved or reported; if one of
    // these classes extends another, only the first matching branch runs.
    when (keyItemViewModel) {
        is HotelSyncTipsItemViewModel -> {
            // Removal is by class rather than by identity, so every card of this type goes, not
            // only the one tapped.
            observableList.removeItems(true) {
                it is HotelSyncTipsItemViewModel
            }
            saveIgnoreSyncTipsState(keyItemViewModel)
            // tipsType must hold an Int here, because the as cast throws a ClassCastException
            // otherwise.
            TipsHelper.reportTipsEvent(
                keyItemViewModel.tipsType as Int, keyItemViewModel.ignoreTextRes
            )
        }

        is CalendarInfoTipsViewModel -> {
            observableList.removeItems(true) {
                it is CalendarInfoTipsViewModel
            }
            saveIgnoreSyncTipsState(keyItemViewModel)
            TipsHelper.reportTipsEvent(
                keyItemViewModel.tipsType as Int, keyItemViewModel.ignoreTextRes
            )
        }

        is RecommendSyncTipsViewModel -> {
            observableList.removeItems(true) {
                it is RecommendSyncTipsViewModel
            }
            saveIgnoreSyncTipsState(keyItemViewModel)
            TipsHelper.reportTipsEvent(
                keyItemViewModel.tipsType as Int, keyItemViewModel.ignoreTextRes
            )
        }

        is MonthSyncReminderItemViewModel -> {
            observableList.removeItems(true) {
                it is MonthSyncReminderItemViewModel
            }
            saveIgnoreSyncTipsState(keyItemViewModel)
            TipsHelper.reportTipsEvent(
                keyItemViewModel.tipsType as Int, keyItemViewModel.ignoreTextRes
            )
        }

        is RecommendSyncTipsItemViewModel -> {

            observableList.removeItems(true) {
                it is RecommendSyncTipsItemViewModel
            }
            saveIgnoreSyncTipsState(keyItemViewModel)
            TipsHelper.reportTipsEvent(
                keyItemViewModel.tipsType as Int, keyItemViewModel.ignoreTextRes
            )
        }

        is MonthRecommendSyncTipsItemViewModel -> {
            observableList.removeItems(true) {
                it is MonthRecommendSyncTipsItemViewModel
            }
            // 忽略记录.
            saveIgnoreSyncTipsState(keyItemViewModel)
            TipsHelper.reportTipsEvent(
                keyItemViewModel.tipsType as Int, keyItemViewModel.ignoreTextRes
            )
        }

        is SyncReminderTipsViewModel -> {
            observableList.removeItems(true) {
                it is SyncReminderTipsViewModel
            }
            saveIgnoreSyncTipsState(keyItemViewModel)
            TipsHelper.reportTipsEvent(
                keyItemViewModel.tipsType as Int, keyItemViewModel.ignoreTextRes
            )
        }


    }
}
