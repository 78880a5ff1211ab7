/*
 * Drives the recommended almanac card in the month list. The constructor stores the content model
 * into contentLiveData, and the four click commands forward this item to the parent view model,
 * two of them also sending a tracking report. bindCard must run with the inflated card view: it
 * scales padding, margins and icon size by colorMode, keeps four of those sizes in fields, then
 * calls bindButtons, which reads them back.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import command.ClickCommand as BindingCommand
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse.YellowCalendarContentModel
import com.oplus.calendar.R
import log.Logger2 as Logger
import app.util.AppContextHolder
import app.util.DimenScale

/**
 * Recommended yellow calendar (almanac) card in the month view.
 */
class RecommendYellowCardViewModel(
    viewModel: MonthFragmentViewModel,
    val calendarModel: YellowCalendarContentModel,
    val contentId: String?,
    val serviceId: String
) :
    BaseItemViewModel<MonthFragmentViewModel>(viewModel) {


    /**
     * Pixel sizes written by bindCard and read by bindButtons; they stay 0 until bindCard passes
     * its null check, so calling bindButtons first applies zero margins and padding.
     */
    var verticalPadding = 0
    var horizontalPadding = 0
    var startMargin = 0
    var buttonTopMargin = 0

    val smallTextSizeRes: Int = R.dimen.sp_12
    val largeTextSizeRes: Int = R.dimen.sp_16

    /**
     * Appends the content model's string form to the base name, so the name reflects this card's
     * content.
     */
    override fun getDisplayName(): String {
        return super.getDisplayName() + calendarModel
    }

    /**
     * Seeded once with calendarModel in the init block; nothing in this class updates it
     * afterwards.
     */
    val contentLiveData = MutableLiveData<YellowCalendarContentModel>()
    val cardVisible = ObservableBoolean(true)

    companion object

    /**
     * Forwards the subscribe click to the parent first, then reports a card click for the almanac
     * service identified by serviceId.
     */
    val subscribeCommand: BindingCommand<*> = BindingCommand<Any?> {
        viewModel.onSubscribeClick(this)
        //上报点击事件
        DataReport.reportCardClickWithState(AppContextHolder.getAppContext(),"almanac",serviceId,"1",null,"1")
    }

    val closeCommand: BindingCommand<*> = BindingCommand<Any?> {
        viewModel.onCloseClick(this)
    }

    /**
     * Tapping the card body forwards to the parent's item handler and sends a card-show report for
     * the recommended services section.
     */
    val itemClickCommand: BindingCommand<*> = BindingCommand<Any?> {
        viewModel.onSubscribeItemClick(this)
        //上报点击事件
        DataReport.reportCardShowParams(AppContextHolder.getAppContext(),"almanac","recommended services")
    }

    val moreCommand: BindingCommand<*> = BindingCommand<Any?> {
        viewModel.onSubscribeMoreClick(this)
    }

    /**
     * Type 201 lets the list tell this card apart from the other month items; LiveData.value is
     * set synchronously, so construction must happen on the main thread.
     */
    init {
        // item type of the recommended yellow calendar card
        itemType = 201
        contentLiveData.value = calendarModel
    }

    fun bindCard(context: Context, layout: View, colorMode: Int) {
        val tipsCard = layout.findViewById<ConstraintLayout>(R.id.recommend_yellow_card_layout)
        // Returns before any size is computed when the layout is not this card, so the size fields
        // keep their earlier values.
        if (tipsCard == null) {
            Logger.log(
                "MonthSubYellowItemViewModel",
                "current layout is null"
            )
            return;
        }
        // Each DimenScale call yields a pixel size scaled for colorMode; verticalPadding spaces
        // the yi tag and pads the buttons vertically, horizontalPadding sets text start margins
        // and button side padding.
        verticalPadding = DimenScale.scaleBy4(context, colorMode)
        horizontalPadding = DimenScale.scaleBy8(context, colorMode)
        startMargin = DimenScale.scaleBy12(context, colorMode)
        buttonTopMargin = DimenScale.scaleBy16(context, colorMode)
        val iconSize = DimenScale.scaleBy18(context, colorMode)
        val calendarIconMargin = DimenScale.scaleBy20(context, colorMode)
        val paddingAll = DimenScale.scaleBy16(context, colorMode)
        tipsCard.setPadding(paddingAll, paddingAll, paddingAll, paddingAll)
        val icon = layout.findViewById<ImageView>(R.id.icon)
        // Layout params are edited and then assigned back so the view picks up the new size.
        val iconParams = icon.layoutParams
        iconParams.width = iconSize
        iconParams.height = iconSize
        icon.layoutParams = iconParams

        val title = layout.findViewById<TextView>(R.id.tv_title)
        val titleParams = title.layoutParams as ConstraintLayout.LayoutParams
        titleParams.setMarginStart(horizontalPadding)
        title.layoutParams = titleParams

        val lunarData = layout.findViewById<TextView>(R.id.tv_yellow_calendar_lunar_date)
        val lunarDateParams = lunarData.layoutParams as ConstraintLayout.LayoutParams
        lunarDateParams.topMargin = startMargin
        lunarData.layoutParams = lunarDateParams

        val yiTag = layout.findViewById<TextView>(R.id.yi_tv)
        val yiTagParams = yiTag.layoutParams as ConstraintLayout.LayoutParams
        yiTagParams.topMargin = verticalPadding
        yiTag.layoutParams = yiTagParams

        val yiContent = layout.findViewById<TextView>(R.id.yi_content)
        val yiContentParams = yiContent.layoutParams as ConstraintLayout.LayoutParams
        yiContentParams.setMarginStart(horizontalPadding)
        yiContent.layoutParams = yiContentParams

        val jiContent = layout.findViewById<TextView>(R.id.ji_content)
        val jiContentParams = jiContent.layoutParams as ConstraintLayout.LayoutParams
        jiContentParams.setMarginStart(horizontalPadding)
        jiContent.layoutParams = jiContentParams
        // Must come last: bindButtons reads the four fields just set above.
        bindButtons(layout)
    }

    /**
     * Spaces the subscribe and more buttons from the fields bindCard filled: subscribe sits
     * buttonTopMargin below its anchor, more sits startMargin after its anchor, and both get
     * horizontalPadding on the sides and verticalPadding top and bottom.
     */
    fun bindButtons(layout: View) {
        val subText = layout.findViewById<TextView>(R.id.btn_sub)
        val subParams = subText.layoutParams as ConstraintLayout.LayoutParams
        subParams.topMargin = buttonTopMargin
        subText.layoutParams = subParams
        subText.setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )
        val moreText = layout.findViewById<TextView>(R.id.btn_more)
        val moreParams = moreText.layoutParams as ConstraintLayout.LayoutParams
        moreParams.setMarginStart(startMargin)
        moreText.layoutParams = moreParams
        moreText.setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )
    }
}
