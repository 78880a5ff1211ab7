package app.eventcard.controller

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.databinding.CardPreviewStyleUnderlineV2Binding
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

/**
 * Preview for the underline style. It maps the base slots onto this layout's views; the day
 * container moves with the today state.
 */
class UnderlineCardPreview(parent: CardRoundConstraintLayout) :
    AbsCardInfoView<CardPreviewStyleUnderlineV2Binding>(parent) {

    override fun onAttachedToWindow() {
        cardLayout.resetToDefaultStyle()
    }

    override val rootLayout: ConstraintLayout? get() = binding?.root
    override val timeView: TextView? get() = binding?.tvDay
    override val dateView: TextView? get() = binding?.tvDayLabel
    override val titleView: TextView? get() = binding?.todayTitle
    override val subtitleView: TextView? get() = binding?.todayYearNum
    override val descriptionView: TextView? get() = binding?.tvTitle
    override val locationView: TextView? get() = binding?.tvDate
    override val headerView: View? get() = binding?.todayUnderline
    override val footerView: View? get() = binding?.todayTitleLayout
    override val contentView: View? get() = binding?.lineRight
    override val coverView: View? get() = binding?.lineLeft

    override fun applyDateLayout() {
        super.applyDateLayout()
        // Same sizes as the other styles: under 6 chars sp_20 bold, 6 sp_18 bold, else sp_16 medium.
        var typeface = sansBold
        var sizeResId = R.dimen.sp_16
        titleView?.also {
            when {
                it.text.length < 6 -> sizeResId = R.dimen.sp_20
                it.text.length < 7 -> sizeResId = R.dimen.sp_18
                else -> typeface = sansMedium
            }
            TextSizeUtils.setTextSizeLevel2(context, sizeResId, it)
            it.typeface = typeface
        }
        subtitleView?.also {
            TextSizeUtils.setTextSizeLevel2(context, sizeResId, it)
            it.typeface = typeface
        }
    }

    override fun onTodayChanged(isToday: Boolean) {
        // The whole day container sits above the date for today, on the guideline otherwise.
        binding?.dayLayout?.layoutParams = (binding?.dayLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            bottomToTop = if (isToday) R.id.tv_date else R.id.guideline
        }
    }

    override fun onExtraBind() {
        super.onExtraBind()
        timeView?.also {
            // Digits always take sp_32 bold; other text sp_24 medium, or sp_36 in pad mode.
            if (TextUtils.isDigitsOnly(it.text)) {
                it.typeface = sansBold
                TextSizeUtils.setTextSizeLevel2(context, R.dimen.sp_32, it)
            } else {
                it.typeface = sansMedium
                TextSizeUtils.setTextSizeLevel2(context, if (CalendarNavigation.isPadMode()) R.dimen.sp_36 else R.dimen.sp_24, it)
            }
        }
    }

    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        super.setBackgroundStyle(style)
        binding?.lineLeft?.setBackgroundColor(resolveColor(style.lineColor))
        binding?.lineRight?.setBackgroundColor(resolveColor(style.lineColor))
        // The underlines are tinted, so their drawables keep their shape.
        val underLineTint = ColorStateList.valueOf(resolveColor(style.underLineColor))
        binding?.underline?.backgroundTintList = underLineTint
        binding?.todayUnderline?.backgroundTintList = underLineTint
    }
}
