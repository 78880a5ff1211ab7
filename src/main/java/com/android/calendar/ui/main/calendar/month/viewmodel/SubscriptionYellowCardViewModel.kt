/*
 * Drives the subscribed almanac card in the month list. The constructor seeds contentLiveData with
 * the content model, and eventCommand forwards taps to the parent view model before sending two
 * tracking reports. bindCard scales the card's padding, margins and icon by colorMode, then draws
 * the yi and ji tags as filled circles sized from their measured text.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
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
import kotlin.math.pow
import kotlin.math.sqrt
import log.Logger2 as Logger
import app.util.AppContextHolder
import app.util.DimenScale
import app.util.TextSizeUtils

/**
 * Subscribed yellow calendar (almanac) card in the month view.
 */
class SubscriptionYellowCardViewModel(
    viewModel: MonthFragmentViewModel,
    val calendarModel: YellowCalendarContentModel
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    /**
     * Appends the content model's string form to the base name.
     */
    override fun getDisplayName(): String {
        return super.getDisplayName() + calendarModel
    }

    val smallTextSizeRes: Int = R.dimen.sp_12
    val largeTextSizeRes: Int = R.dimen.sp_16

    /**
     * Packed colour ints used as fills: lightColor for the yi circle, darkColor for the ji circle.
     */
    val lightColor = -3695997
    val darkColor = -9408400

    val contentLiveData = MutableLiveData<YellowCalendarContentModel>()
    val cardVisible = ObservableBoolean(true)

    /** The card's click ripple. */
    val clickAnim = ObservableBoolean(true)

    companion object

    /**
     * Forwards the tap first, then reports a card show for the subscription services section and
     * an almanac detail click from the home page.
     */
    val eventCommand: BindingCommand<*> = BindingCommand<Any?> {
        viewModel.onEventClick(this)
        //上报点击事件
        DataReport.reportCardShowParams(AppContextHolder.getAppContext(),"almanac","subscription services")
        DataReport.reportAlmanacDetailClick(AppContextHolder.getAppContext(), "home_page_click_into")
    }

    /**
     * Type 303 separates this card from other month items; setting value here requires
     * construction on the main thread.
     */
    init {
        // item type of the subscribed yellow calendar card
        itemType = 303
        contentLiveData.value = calendarModel
    }

    fun bindCard(context: Context, layout: View, colorMode: Int) {
        val calendarCard =
            layout.findViewById<ConstraintLayout>(R.id.sub_yellow_calender_card_view)
        // Returns before anything is resized when the layout lacks this card's container.
        if (calendarCard == null) {
            Logger.log(
                "MonthSubYellowItemViewModel",
                "current layout is null"
            )
            return;
        }
        // Each DimenScale size has one use below: the scaleBy5 value for the yi and ji top
        // margins, scaleBy8 for text start margins, scaleBy12 for the date's top margin, scaleBy18
        // for the square icon and scaleBy16 for padding on all four sides.
        val textTopMargin = DimenScale.scaleBy5(context, colorMode)
        val textStartMargin = DimenScale.scaleBy8(context, colorMode)
        val dateContentTopMargin = DimenScale.scaleBy12(context, colorMode)
        val iconSize = DimenScale.scaleBy18(context, colorMode)
        val paddingAll = DimenScale.scaleBy16(context, colorMode)
        val dimens16 = context.resources.getDimensionPixelSize(R.dimen.dp_16)
        calendarCard.setPadding(paddingAll, paddingAll, paddingAll, paddingAll)
        val icon = layout.findViewById<ImageView>(R.id.icon)
        val iconParams = icon.layoutParams
        iconParams.width = iconSize
        iconParams.height = iconSize
        icon.layoutParams = iconParams
        val title = layout.findViewById<TextView>(R.id.tv_title)
        val titleParams = title.layoutParams as ConstraintLayout.LayoutParams
        titleParams.setMarginStart(textStartMargin)
        title.layoutParams = titleParams
      
        val date = layout.findViewById<TextView>(R.id.tv_date)
        val dateParams = date.layoutParams as ConstraintLayout.LayoutParams
        dateParams.topMargin = dateContentTopMargin
        date.layoutParams = dateParams

        val mDateInfo = layout.findViewById<TextView>(R.id.date_info)
        val lunarLayoutParams = mDateInfo.layoutParams as ConstraintLayout.LayoutParams
        mDateInfo.layoutParams = lunarLayoutParams

        val yiTag = layout.findViewById<TextView>(R.id.yi_tv)
        // Text size is set before the paint is measured below, so the circle fits the scaled text;
        // measuring first would size it to the old text size.
        TextSizeUtils.setScaledTextSize(
            context,
            R.dimen.sp_10,
            yiTag, null)
        val yiParams = yiTag.layoutParams as ConstraintLayout.LayoutParams
        yiParams.topMargin = textTopMargin
        yiTag.layoutParams = yiParams
        val yiTextPaint: Paint = yiTag.paint
        val textWidth = yiTextPaint.measureText(context.getText(R.string.yi_label).toString())
        val textHeight = yiTextPaint.fontMetrics.bottom - yiTextPaint.fontMetrics.top
        // half of the text's diagonal, the circle's radius
        val yiStrokeWidth = (sqrt(textWidth.toDouble().pow(2.0) + textHeight.toDouble().pow(2.0)) / 2).toFloat()
        val yiShape = GradientDrawable()
        yiShape.shape = GradientDrawable.OVAL
        yiShape.setColor(lightColor)
        // setSize gives the oval an intrinsic size equal to the diagonal, which the view treats as
        // a minimum size for its background.
        yiShape.setSize((yiStrokeWidth * 2).toInt(), (yiStrokeWidth * 2).toInt())
        yiTag.background = yiShape
        val yiContent = layout.findViewById<TextView>(R.id.yi_content)
        val yiContentParams = yiContent.layoutParams as ConstraintLayout.LayoutParams
        yiContentParams.setMarginStart(textStartMargin)
        yiContent.layoutParams = yiContentParams
        val jiTag = layout.findViewById<TextView>(R.id.ji_tv)
        TextSizeUtils.setScaledTextSize(
            context,
            R.dimen.sp_10,
            jiTag, null
        )
        val jiParams = jiTag.layoutParams as ConstraintLayout.LayoutParams
        jiParams.topMargin = textTopMargin
        jiTag.layoutParams = jiParams
        val jiTextPaint: Paint = jiTag.paint
        // Unlike the yi tag, the ji circle is sized from the text already in the view, so it
        // follows whatever the layout set.
        val textWidth2 = jiTextPaint.measureText(jiTag.text.toString())
        val textHeight2 = jiTextPaint.fontMetrics.bottom - jiTextPaint.fontMetrics.top
        val jiStrokeWidth = (sqrt(textWidth2.toDouble().pow(2.0) + textHeight2.toDouble().pow(2.0)) / 2).toFloat()
        val jiShape = GradientDrawable()
        jiShape.shape = GradientDrawable.OVAL
        // Same construction as the yi circle, filled with darkColor instead.
        jiShape.setColor(darkColor)
        jiShape.setSize((jiStrokeWidth * 2).toInt(), (jiStrokeWidth * 2).toInt())
        jiTag.background = jiShape
        val jiContent = layout.findViewById<TextView>(R.id.ji_content)
        val jiContentParams = jiContent.layoutParams as ConstraintLayout.LayoutParams
        jiContentParams.setMarginStart(textStartMargin)
        jiContent.layoutParams = jiContentParams
    }
}
