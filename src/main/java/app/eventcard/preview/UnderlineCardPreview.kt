package app.eventcard.preview

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.databinding.CardPreviewStyleUnderlineV1Binding
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

/**
 * 卡片预览-underline样式
 */
class UnderlineCardPreview(parent: CardRoundConstraintLayout) :
    AbsCardInfoView<CardPreviewStyleUnderlineV1Binding>(parent) {

    /**
     * Each attach starts from the card layout's default style before this preview applies its own.
     */
    override fun onViewAttached() {
        cardLayout.resetToDefaultStyle()
    }

    /**
     * Moves the whole day container, not just the day text. Without a date it anchors to the
     * guideline instead.
     */
    override fun updateDayConstraint(withDate: Boolean) {
        binding?.dayLayout?.layoutParams = (binding?.dayLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            if (withDate) {
                bottomToTop = R.id.tv_date
            } else {
                bottomToTop = R.id.guideline
            }
        }
    }

    /**
     * Runs after the base styling, so these values override it.
     */
    override fun refreshDayTextStyle() {
        super.refreshDayTextStyle()
        binding?.tvDay?.apply {
            // Unlike the ticket style, digit text always uses sp_32 whatever its length. Empty
            // text also takes this branch.
            if (TextUtils.isDigitsOnly(text)) {
                typeface = defaultBoldFont
                TextSizeUtils.setTextSizeLevel2(
                    this@UnderlineCardPreview.context,
                    R.dimen.sp_32,
                    this
                )
            } else {
                typeface = defaultSemiBoldFont
                TextSizeUtils.setTextSizeLevel2(
                    this@UnderlineCardPreview.context,
                    if (CalendarNavigation.isPadMode()) R.dimen.sp_36 else R.dimen.sp_24,
                    this
                )
            }
        }
    }

    override fun getTimeView(): TextView? = binding?.tvDay

    override fun getLocationView(): TextView? = binding?.tvDate

    override fun getCoverView(): View? = binding?.lineLeft

    override fun getDateView(): TextView? = binding?.tvDayLabel

    override fun getContentView(): View? = binding?.lineRight

    override fun getDescriptionView(): TextView? = binding?.tvTitle

    override fun getRootLayout(): ConstraintLayout? = binding?.root

    /**
     * Applied for every style. The side lines take a solid color, while the underline is tinted,
     * so its background drawable keeps its shape.
     */
    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        super.setBackgroundStyle(style)
        binding?.lineLeft?.setBackgroundColor(resolveColor(style.lineColor))
        binding?.lineRight?.setBackgroundColor(resolveColor(style.lineColor))
        val underLineTint = ColorStateList.valueOf(resolveColor(style.underLineColor))
        binding?.underline?.backgroundTintList = underLineTint
    }
}
