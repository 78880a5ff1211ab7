/*
 * Backs a recommended-sync card for one SyncReminderEnum value. During init the reminder is copied
 * into reminderLiveData for observers, and visible is an ObservableBoolean that starts true. Three
 * commands forward the item to the view model's close, sync-item and open-sync handlers. The
 * sync-item path also reports the card to DataReport with the reminder's type.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.android.calendar.module.subscription.subscribeAndSync.model.SyncReminderEnum
import command.ClickCommand as BindingCommand
import com.coloros.calendar.foundation.tracelib.DataReport
import com.oplus.calendar.R
import app.util.AppContextHolder

/**
 * @Title: RecommendSyncItemViewModel
 */
class RecommendSyncItemViewModel(
    viewModel: MonthFragmentViewModel,
    val reminder: SyncReminderEnum

) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    /**
     * Dimension resource ids for two text sizes the layout can choose between.
     */
    val smallTextSizeRes = R.dimen.sp_12
    val largeTextSizeRes = R.dimen.sp_16

    //只维护数据，提供数据，不负责具体的显示界面
    var reminderLiveData: MutableLiveData<SyncReminderEnum> = MutableLiveData<SyncReminderEnum>()

    //用于控制视图的显示和隐藏
    var visible: ObservableBoolean = ObservableBoolean(true)

    init {
        // list item type of the recommended sync card
        itemType = 204
        // Property initializers and init blocks run in textual order, so reminderLiveData is
        // already created here. Moving this init above its declaration would dereference an
        // uninitialized property.
        this.reminderLiveData.value = reminder
    }

    var syncItemAction = BindingCommand<Any?> {
        syncItemRecommendClick(viewModel, this)
    }
    var closeAction = BindingCommand<Any?> {
        closeRecommendTips(viewModel, this)
    }
    var openSyncAction = BindingCommand<Any?> {
        openSyncRecommend(viewModel, this)
    }

    /**
     * Appends the reminder's string form to the base name, so cards for different reminders get
     * different display names.
     */
    override fun getDisplayName(): String {
        return super.getDisplayName() + reminder
    }

    companion object {
        fun closeRecommendTips(
            viewModel: MonthFragmentViewModel,
            item: RecommendSyncItemViewModel
        ) {
            viewModel.onCloseClick(item)
        }

        fun syncItemRecommendClick(
            viewModel: MonthFragmentViewModel,
            item: RecommendSyncItemViewModel
        ) {
            viewModel.onSyncItemClick(item)
            // Reported after onSyncItemClick, tagging the event with the reminder's numeric type
            // as a string.
            DataReport.reportCardShowParams(
                AppContextHolder.getContext(),
                "ubiquitous_recommended services",
                item.reminder.type.toString()
            )
        }

        fun openSyncRecommend(
            viewModel: MonthFragmentViewModel,
            item: RecommendSyncItemViewModel
        ) {
            viewModel.onOpenSyncClick(item)
        }
    }
}
