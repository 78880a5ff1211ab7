/*
 * Binds a card preview in its default style. The title view carries the description, the day view
 * the time and the day-label view the date; there are no location, cover or content views.
 * bindData runs the base binding, shows the time and description views and fills the day info. It
 * calls onExtraBind last, after bindDayInfo. onExtraBind picks a text size and typeface from the
 * day text's length and whether it parses as an integer, then gives the subtitle view the same
 * pair.
 */
package app.card.preview2

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventcard.controller.AbsCardInfoView
import app.eventcard.model.CovertDataModel
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.databinding.CardPreviewStyleDefaultFastBinding
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.setVisibleOrHidden
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

class CardPreviewDefaultPresenter(parent: CardRoundConstraintLayout) : AbsCardInfoView<CardPreviewStyleDefaultFastBinding>(parent) {

    override val descriptionView: TextView?
        get() = binding?.title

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
        get() = binding?.tvDayLabel

    override fun onAttachedToWindow() {
        // Each attach resets the card layout to its default style.
        cardLayout.resetToDefaultStyle()
    }

    override fun onTodayChanged(isToday: Boolean) {
        // For today the day text gets a 12 dp end margin and no start margin. On other days the
        // margins are left unchanged.
        val layoutParams = binding?.tvDay?.layoutParams
        val constraintParams = if (layoutParams is ConstraintLayout.LayoutParams) layoutParams else null
        if (isToday) {
            constraintParams?.marginEnd = DeviceHelper.dpToPx(context, 12f).toInt()
            constraintParams?.marginStart = 0
        }
        binding?.tvDay?.layoutParams = constraintParams
    }

    override fun onExtraBind() {
        val resId: Int       //文字大小
        val font: Typeface     //字重
        val day = timeView
        if (day != null) {
            val daystr = day.text
            // isNum holds when toIntOrNull returns null for the day text.
            val isNum = daystr.toString().toIntOrNull() == null
            // Text of up to 4 characters uses sp_16 when it does not parse as an integer and sp_20
            // when it does. Exactly 5 characters always uses sp_16. Longer text uses sp_14 or
            // sp_18. For example, "12" parses and gets sp_20 with serifRegular.
            when (daystr.length) {
                in 0..4 -> {
                    resId = if (isNum) R.dimen.sp_16 else R.dimen.sp_20
                    font = if (isNum) sansBold else serifRegular
                }

                5 -> {
                    font = if (isNum) sansBold else serifRegular
                    resId = R.dimen.sp_16
                }

                else -> {
                    resId = if (isNum) R.dimen.sp_14 else R.dimen.sp_18
                    font = if (isNum) sansBold else serifRegular
                }
            }
            TextSizeUtils.setTextSizeLevel2(context, resId, day)
            day.typeface = font
        } else {
            // Without a day view, the subtitle still gets sized, here with sp_12 and serifMedium.
            resId = R.dimen.sp_12
            font = serifMedium
        }
        // The subtitle mirrors the day text's size and typeface.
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

    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        super.setBackgroundStyle(style)
        // After the base style is applied, only the description color is overridden, with the
        // style's single color.
        var color = style.oneColor
        descriptionView?.setTextColor(resolveColor(color))
    }
}
