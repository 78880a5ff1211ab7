/*
 * Renders the underline-style card preview by mapping the base card view's generic slots onto the
 * underline layout binding: the day text acts as the time view, the date text as the location
 * view, and the two line views as cover and content. On top of the base class it anchors a whole
 * day container, uses one fixed size for numeric days, and colours the lines and the underline
 * directly from the background style.
 */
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

    override fun onViewAttached() {
        parent.resetToDefaultStyle()
    }

    /**
     * Moves the whole day container, not just the day text: its bottom sits on the date view when
     * a date is shown and on the guideline otherwise.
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
     * Digit-only day text is bold at sp_32 whatever its length; other text is medium at sp_36 in
     * pad mode and sp_24 otherwise.
     */
    override fun refreshDayTextStyle() {
        super.refreshDayTextStyle()
        binding?.tvDay?.apply {
            if (TextUtils.isDigitsOnly(text)) {
                typeface = boldFont
                TextSizeUtils.setTextSizeLevel2(
                    this@UnderlineCardPreview.context,
                    R.dimen.sp_32,
                    this
                )
            } else {
                typeface = mediumFont
                TextSizeUtils.setTextSizeLevel2(
                    this@UnderlineCardPreview.context,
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

    override val rootLayout: ConstraintLayout? get() = binding?.root

    /**
     * Runs for every style: both line views get the style's lineColor as a flat background, while
     * the underline keeps its own background and is only tinted with underLineColor through a
     * single-colour ColorStateList.
     */
    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        super.setBackgroundStyle(style)
        binding?.lineLeft?.setBackgroundColor(resolveColor(style.lineColor))
        binding?.lineRight?.setBackgroundColor(resolveColor(style.lineColor))
        val underLineTint = ColorStateList.valueOf(resolveColor(style.underLineColor))
        binding?.underline?.backgroundTintList = underLineTint
    }
}
