/*
 * Renders the ticket-style card preview by pointing the base card view's generic slots at views in
 * the ticket layout binding, then adjusting layout and typography on top of the base behaviour.
 * The slot getters remap roles rather than names: the day text serves as the time view, the date
 * text as the location view, and the two line views as cover and content.
 */
package app.eventcard.preview

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.databinding.CardPreviewStyleTicketV1Binding
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

/**
 * 卡片预览-ticket样式
 */
class TicketCardPreview(parent: CardRoundConstraintLayout) : AbsCardInfoView<CardPreviewStyleTicketV1Binding>(parent) {

    override fun onViewAttached() {
        parent.resetToDefaultStyle()
    }

    /**
     * Hangs the day text above the date view when a date is shown and above the day label
     * otherwise; reassigning layoutParams makes the view lay out again with the new anchor.
     */
    override fun updateDayConstraint(withDate: Boolean) {
        binding?.tvDay?.layoutParams = (binding?.tvDay?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            if (withDate) {
                bottomToTop = R.id.tv_date
            } else {
                bottomToTop = R.id.tv_day_label
            }
        }
    }

    /**
     * After the base styling, digit-only day text is bold at sp_44 for up to three characters and
     * sp_32 beyond, so "12" gets sp_44 and "1234" gets sp_32; any other text is medium at sp_36 in
     * pad mode and sp_24 otherwise.
     */
    override fun refreshDayTextStyle() {
        super.refreshDayTextStyle()
        binding?.tvDay?.apply {
            if (TextUtils.isDigitsOnly(text)) {
                typeface = boldFont
                TextSizeUtils.setTextSizeLevel2(
                    this@TicketCardPreview.context,
                    if (text.length <= 3) R.dimen.sp_44 else R.dimen.sp_32,
                    this
                )
            } else {
                typeface = mediumFont
                TextSizeUtils.setTextSizeLevel2(
                    this@TicketCardPreview.context,
                    if (CalendarNavigation.isPadMode()) R.dimen.sp_36 else R.dimen.sp_24,
                    this
                )
            }
        }
    }

    override val timeView: TextView? get() = binding?.tvDay

    override val locationView: TextView? get() = binding?.tvDate

    override val coverView: View? get() = binding?.lineLeft
    override val dateView: TextView? get() = binding?.tvDayLabel

    override val contentView: View? get() = binding?.lineRight

    override val descriptionView: TextView? get() = binding?.tvTitle

    /**
     * Only the two ticket backgrounds restyle the lines, white with style 1 and black with style
     * 2; every other style leaves the lines as they were.
     */
    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        super.setBackgroundStyle(style)
        when (style) {
            CardBackGroundStyle.BACKGROUND_TICKET_WHITE -> {
                binding?.lineLeft?.setStyle(1)
                binding?.lineRight?.setStyle(1)
            }
            CardBackGroundStyle.BACKGROUND_TICKET_BLACK -> {
                binding?.lineLeft?.setStyle(2)
                binding?.lineRight?.setStyle(2)
            }
            else -> {}
        }
    }

    override val rootLayout: ConstraintLayout? get() = binding?.root
}
