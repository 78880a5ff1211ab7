/*
 * Wraps one today-in-history content model as a month-list item: the model sits in modelLD for
 * binding, and the init block tags the item with its view type. Each of the four commands passes
 * the item itself back to the MonthFragmentViewModel, which decides what happens. The open click
 * also sends a card report. The view side calls applyLayoutMargins with a screen width to resize
 * the bound layout.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import app.util.AppContextHolder
import app.util.DimenScale
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubHistoryTodayResponse
import com.oplus.calendar.R
import log.Logger2
import command.ClickCommand as BindingCommand

/**
 * Recommended "today in history" card: subscribe, close, open and more act through the month view
 * model, like the other recommended cards.
 */
class MonthRecommendHistoryTodayItemViewModel(
    viewModel: MonthFragmentViewModel,
    model: SubHistoryTodayResponse.ContentModel
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    val nameTextSizeRes: Int = R.dimen.sp_12

    val modelLD = MutableLiveData<SubHistoryTodayResponse.ContentModel>()

    val subscribeCommand: BindingCommand<*> = BindingCommand<Any?> {
        viewModel.onSubscribeClick(this)
    }

    val closeCommand: BindingCommand<*> = BindingCommand<Any?> {
        viewModel.onCloseClick(this)
    }

    val itemClickCommand: BindingCommand<*> = BindingCommand<Any?> {
        viewModel.onSubscribeItemClick(this)
        // The report runs after the parent's handler returns and uses the app context rather than
        // any view's context.
        DataReport.reportCardShowParams(AppContextHolder.getAppContext(), "Today in history", "recommended services")
    }

    val moreCommand: BindingCommand<*> = BindingCommand<Any?> {
        viewModel.onSubscribeMoreClick(this)
    }

    init {
        // item type of the recommended "today in history" card
        itemType = 203
        // Property initialisers above run before this block, so the commands already exist when
        // the model is set.
        modelLD.value = model
    }

    /**
     * Scales the card padding and the icon size from screenWidth; a layout without the card
     * container is left unchanged.
     */
    fun applyLayoutMargins(context: Context, view: View, screenWidth: Int) {
        val contentLayout = view.findViewById<ConstraintLayout?>(R.id.layout_recommend_history_today)
        if (contentLayout == null) {
            Logger2.info("MonthRecommendHistoryTodayItemViewModel", "current layout is null")
            return
        }
        val dpPadding = DimenScale.scaleBy16(context, screenWidth)
        contentLayout.setPadding(dpPadding, dpPadding, dpPadding, dpPadding)
        val dpSize = DimenScale.scaleBy18(context, screenWidth)
        // A missing icon is skipped quietly, unlike a missing container, which is logged. The
        // changed params are assigned back so that the new size takes effect.
        view.findViewById<View>(R.id.iv_history_icon)?.let { icon ->
            val layoutParams = icon.layoutParams
            layoutParams.width = dpSize
            layoutParams.height = dpSize
            icon.layoutParams = layoutParams
        }
    }

    override fun getDisplayName(): String {
        // With no model set, the safe call yields null, so the text "null" is appended to the base
        // name.
        return super.getDisplayName() + modelLD.value?.title
    }
}
