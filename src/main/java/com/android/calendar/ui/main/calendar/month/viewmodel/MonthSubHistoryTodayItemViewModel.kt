/*
 * Presents one subscription card for today in history. The constructor stores the content model in
 * LiveData and sets the row type, and binding reads the text sizes, colours and flags. A click
 * passes the item to the parent's onEventClick, then reports a card event with fixed labels.
 * applyLayoutMargins rescales the card's padding, icon size and text margins from the screen
 * width. toString includes the content model, and getDisplayName builds on it.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.util.AppContextHolder
import app.util.DimenScale
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubHistoryTodayResponse
import com.oplus.calendar.R
import log.Logger2
import command.ClickCommand as BindingCommand

class MonthSubHistoryTodayItemViewModel(viewModel: MonthFragmentViewModel,
                                         model: SubHistoryTodayResponse.ContentModel) :
    BaseItemViewModel<MonthFragmentViewModel>(viewModel) {
    val titleTextSize = R.dimen.sp_12
    val descTextSize = R.dimen.sp_16
    
    val contentLiveData = MutableLiveData<SubHistoryTodayResponse.ContentModel>()
    val visibleFlag = ObservableBoolean(true)

    /** The card's click ripple, and the colours of its title and of its name and description. */
    val clickAnim = ObservableBoolean(true)
    /**
     * Both colours are resolved once from the application context when the item is built, and
     * being vals they never change afterwards.
     */
    val titleColor: Int = AppContextHolder.getContext().getColor(R.color.black_85)
    val textColor: Int = AppContextHolder.getContext().getColor(R.color.black_55)
    
    val clickAction: BindingCommand<*> = BindingCommand<Any> {
        openHistoryClick(viewModel, this)
    }
    
    init {
        itemType = 305
        contentLiveData.value = model
    }
    
    override fun getDisplayName(): String {
        // Adding toString, which embeds the content model, gives items with different content
        // different names.
        return super.getDisplayName() + this
    }
    
    companion object {
        @JvmStatic
        fun openHistoryClick(viewModel: MonthFragmentViewModel, item: MonthSubHistoryTodayItemViewModel) {
            viewModel.onEventClick(item)
            DataReport.reportCardShowParams(AppContextHolder.getContext(),
                "Today in history", "subscription services")
        }
    }
    
    fun applyLayoutMargins(context: Context, view: View, screenWidth: Int) {
        val contentLayout =
            view.findViewById<ConstraintLayout?>(R.id.layout_sub_history_today)
        // When the view lacks this layout, nothing is resized and the call returns after logging.
        if (contentLayout == null) {
            Logger2.info("MonthSubHistoryTodayItemViewModel", "current layout is null")
            return
        }
        // Each value comes from the DimenScale helper of that name for this screen width; the
        // scaleBy16 value pads all four sides of the content layout.
        val dpTop = DimenScale.scaleBy4(context, screenWidth)
        val dpStart = DimenScale.scaleBy8(context, screenWidth)
        val dpTopMargin = DimenScale.scaleBy12(context, screenWidth)
        val dpSize = DimenScale.scaleBy18(context, screenWidth)
        val dpPadding = DimenScale.scaleBy16(context, screenWidth)
        contentLayout.setPadding(dpPadding, dpPadding, dpPadding, dpPadding)

        // The icon becomes a square of the scaleBy18 size; reassigning its layout params lets the
        // view pick up the change.
        var itemView: View = view.findViewById<ImageView>(R.id.iv_history_icon)
        var layoutParams = itemView.layoutParams
        layoutParams.width = dpSize
        layoutParams.height = dpSize
        itemView.layoutParams = layoutParams
        
        itemView =
            view.findViewById<TextView>(R.id.tv_history_name)
        // The casts require the three text views to sit directly in a ConstraintLayout, or they
        // throw.
        var marginLayoutParams = itemView.layoutParams as ConstraintLayout.LayoutParams
        marginLayoutParams.marginStart = dpStart
        itemView.layoutParams = marginLayoutParams
        
        itemView =
            view.findViewById<TextView>(R.id.tv_history_title)
        marginLayoutParams = itemView.layoutParams as ConstraintLayout.LayoutParams
        marginLayoutParams.topMargin = dpTopMargin
        itemView.layoutParams = marginLayoutParams
        
        itemView =
            view.findViewById<TextView>(R.id.tv_history_desc)
        marginLayoutParams = itemView.layoutParams as ConstraintLayout.LayoutParams
        marginLayoutParams.topMargin = dpTop
        itemView.layoutParams = marginLayoutParams
    }
    
    override fun toString(): String {
        return "MonthSubHistoryTodayItemViewModel(modelLD=${contentLiveData.value?.toString()})"
    }
    
}
