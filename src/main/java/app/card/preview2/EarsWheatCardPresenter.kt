/*
 * Binds a card preview in the ears-of-wheat style. The title view carries the description and the
 * day view the time; there are no date, location, cover or content views. setBackgroundStyle tints
 * both ear views and stores the day color in dayTextColor. bindDayInfo applies that color to the
 * description on days other than today, so the style must be set before binding. bindDayInfo
 * writes today, past or future text. For past days it trims the title until it and the overdue
 * label fit 103 dp. onExtraBind then sizes the day text.
 */
package app.card.preview2

import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventcard.controller.AbsCardInfoView
import app.eventcard.model.CovertDataModel
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.databinding.CardPreviewStyleEarsWheatFastBinding
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.setVisibleOrHidden
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

class EarsWheatCardPresenter(parent: CardRoundConstraintLayout) : AbsCardInfoView<CardPreviewStyleEarsWheatFastBinding>(parent) {

    override val descriptionView: TextView?
        get() = binding?.tvTitle

    override val timeView: TextView?
        get() = binding?.tvDay

    override val rootLayout: ConstraintLayout?
        get() = binding?.root

    override val locationView: TextView?
        get() = null

    override val coverView: View?
        get() = null

    override val contentView: View?
        get() = null

    override val dateView: TextView?
        get() = null

    /**
     * Stays 0 until setBackgroundStyle runs.
     */
    var dayTextColor = 0    //非今日时标题使用的颜色

    override fun onExtraBind() {
        val resId: Int       //文字大小
        val font: Typeface     //字重
        val tvday = timeView
        if (tvday != null) {
            val daystr = tvday.text
            val isNum = daystr.toString().toIntOrNull() == null
            // Up to 5 characters uses sp_16 bold sans when the text does not parse as an integer,
            // otherwise sp_22 serif. Longer text steps down to sp_14 or sp_18. For example, "8"
            // gives sp_22 with serifRegular.
            if (daystr.length <= 5) {
                resId = if (isNum) R.dimen.sp_16 else R.dimen.sp_22
                font = if (isNum) sansBold else serifRegular
            } else {
                resId = if (isNum) R.dimen.sp_14 else R.dimen.sp_18
                font = if (isNum) sansBold else serifRegular
            }
            TextSizeUtils.setTextSizeLevel2(context, resId, tvday)
            tvday.typeface = font
        } else {
            // Without a day view, the subtitle falls back to sp_22 with serifRegular.
            resId = R.dimen.sp_22
            font = serifRegular
        }
        val tvDate = subtitleView
        if (tvDate != null) {
            TextSizeUtils.setTextSizeLevel2(context, resId, tvDate)
            tvDate.typeface = font
        }

    }

    override fun bindData(covertDataModel: CovertDataModel) {
        super.bindData(covertDataModel)
        timeView?.setVisibleOrHidden(true)
        descriptionView?.setVisibleOrHidden(true)
        bindDayInfo(covertDataModel)
        onExtraBind()
    }

    override fun bindDayInfo(covertDataModel: CovertDataModel) {
        if (!covertDataModel.isToday) {
            // This replaces the fastEarsColor set in setBackgroundStyle, but only for non-today
            // cards.
            descriptionView?.setTextColor(dayTextColor)
        }
        if (covertDataModel.isToday) {
            // Today: the day view shows title3 within 100 dp, and the description shows the today
            // label.
            val maxW = DeviceHelper.dpToPx(cardLayout.context, 100f).toInt()
            timeView?.setMaxWidth(maxW)
            descriptionView?.setText(cardLayout.context.resources.getString(R.string.today))
            timeView?.text = covertDataModel.title3
            dateView?.setVisibility(View.GONE)
        } else if (covertDataModel.dayDiff < 0) {
            // Past day (negative dayDiff): the description shows title3 followed by the overdue
            // label, within 103 dp.
            val w = DeviceHelper.dpToPx(cardLayout.context, 103f).toInt()
            descriptionView?.setMaxWidth(w)
            descriptionView?.text = covertDataModel.title3

            val title = covertDataModel.title3
            val overdue = cardLayout.context.resources?.getString(R.string.todo_overdue)
            val paint: Paint = TextPaint()
            // Measurement uses the description's current text size, so it matches how the text
            // will be drawn.
            val titleText = descriptionView?.textSize ?: 0f
            paint.setTextSize(titleText)
            val finalTitle: String?
            if (paint.measureText(title + overdue) > w) {
                // Drops one character at a time from the end until prefix + "..." + overdue fits,
                // stopping at 0. For example, if only 6 characters fit, a 10-character title
                // becomes its first 6 characters, then "..." and the label.
                var i = title.length
                while (paint.measureText(title.substring(0, i) + "..." + overdue) > w) {
                    if (i > 0) {
                        i--
                    } else {
                        break
                    }
                }
                // When no prefix fits, only "..." is shown, and the overdue label is dropped too.
                finalTitle = if (i > 0) {
                    title.substring(0, i) + "..." + overdue
                } else "..."
            } else {
                // If the full text already fits, the title and overdue label are joined without a
                // separator.
                finalTitle = title + overdue
            }
            descriptionView?.text = finalTitle
        } else {
            // Future day: a one-line description formatted from title3, within 100 dp, while the
            // day view shows the localized title.
            descriptionView?.setMaxLines(1)
            val maxW = DeviceHelper.dpToPx(cardLayout.context, 100f).toInt()
            descriptionView?.setMaxWidth(maxW)
            descriptionView?.text = cardLayout.context.resources.getString(R.string.title_distance_still_some_left, covertDataModel.title3)
            dateView?.setVisibility(View.GONE)
            timeView?.text = covertDataModel.getLocalizedTitle()
        }
    }

    override fun onAttachedToWindow() {
        cardLayout.resetToDefaultStyle()
    }

    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        super.setBackgroundStyle(style)
        // Both ear views share one tint list built from the style's ear color.
        val ears = ColorStateList.valueOf(resolveColor(style.earsWheatColor))  //麦穗颜色
        binding?.leftEars?.backgroundTintList = ears
        binding?.rightEars?.backgroundTintList = ears

        val tvday = resolveColor(style.dayColorId)
        // The day color is stored rather than applied, because bindDayInfo decides per day whether
        // to use it.
        dayTextColor = tvday
        descriptionView?.setTextColor(resolveColor(style.fastEarsColor))

    }
}
