/*
 * Shows a day count with a label and a title on a ticket-style card; tvDay, tvDayLabel and title
 * fill the base class's time, date and description slots and the rest are null. bindData binds the
 * model through the base, shows the day and title, binds the day info, then calls onExtraBind last
 * so sizing reads the day text as it stands after those calls. Background styling picks a line
 * style for the two ticket backgrounds and then colours the title.
 */
package app.card.preview2

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventcard.controller.AbsCardInfoView
import app.eventcard.model.CovertDataModel
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.databinding.CardPreviewStyleTicketFastBinding
import com.coloros.calendar.foundation.utillib.extension.setVisibleOrHidden
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

/**
 * 票据样式卡片的预览view
 */
class TicketCardPreview(parent: CardRoundConstraintLayout) :
    AbsCardInfoView<CardPreviewStyleTicketFastBinding>(parent) {

    override val contentView: View?
        get() = null
    override val locationView: TextView?
        get() = null
    override val dateView: TextView?
        get() = binding?.tvDayLabel
    override val timeView: TextView?
        get() = binding?.tvDay
    override val descriptionView: TextView?
        get() = binding?.title
    override val coverView: View?
        get() = null
    override val rootLayout: ConstraintLayout?
        get() = binding?.root

    override fun onAttachedToWindow() {
        cardLayout.resetToDefaultStyle()
    }

    // 按天数文本的长度及能否解析为数字调整字号
    override fun onExtraBind() {
        var timeLabel = false
        var textSize = R.dimen.sp_12
        // Every branch keeps sansBold, so digitRegular is never used here. With a null timeView,
        // subtitleView gets sp_12.
        var typeface = sansBold
        timeView?.let {
            // Here timeLabel is true when toIntOrNull returns non-null, the opposite of the heart and
            // underline previews. The branch sizes are swapped to match, so a non-null result
            // still gets 20/18/18sp by length and a null one 16/16/14sp.
            timeLabel = it.text.toString().toIntOrNull() != null
            // Example: "12" parses and is two chars, so sp_20; a six-char text that does not parse
            // gets sp_14.
            if (it.text.length < 5) {
                textSize = if (timeLabel) R.dimen.sp_20 else R.dimen.sp_16
                typeface = sansBold
            } else if (it.text.length == 5) {
                textSize = if (timeLabel) R.dimen.sp_18 else R.dimen.sp_16
                typeface = sansBold
            } else {
                textSize = if (timeLabel) R.dimen.sp_18 else R.dimen.sp_14
                typeface = sansBold
            }
            TextSizeUtils.setTextSizeLevel2(context, textSize, it)
            it.setTypeface(typeface)
        }
        // subtitleView takes the same size and typeface chosen for the day text.
        subtitleView?.let {
            TextSizeUtils.setTextSizeLevel2(context, textSize, it)
            it.setTypeface(typeface)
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
        // Only the white and black ticket backgrounds set a line style, 1 and 2 respectively; any
        // other style leaves the line with whatever style it had before.
        if (style == CardBackGroundStyle.BACKGROUND_TICKET_WHITE) {
            binding?.line?.setStyle(1)
        } else if (style == CardBackGroundStyle.BACKGROUND_TICKET_BLACK) {
            binding?.line?.setStyle(2)
        }
        // Applied after the base call, so this colour is what the title keeps if the base also
        // sets one.
        descriptionView?.setTextColor(resolveColor(style.oneColor))
    }
}
