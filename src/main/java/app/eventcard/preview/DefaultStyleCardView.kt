/*
 * Default card style. It maps the base accessors onto its binding's tvTitle, tvDate, tvDayLabel
 * and tvDay and the two divider lines. It adds day-text sizing, a bottom anchor for the day text
 * that depends on whether the event is today, and line coloring. The base bindData calls
 * refreshDayTextStyle and then updateDayConstraint after setting the texts, and this
 * setBackgroundStyle runs after the base text colors are applied.
 */
package app.eventcard.preview

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.databinding.CardPreviewStyleDefaultV1Binding
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

class DefaultStyleCardView(
    parent: CardRoundConstraintLayout
) : AbsCardInfoView<CardPreviewStyleDefaultV1Binding>(parent) {

    /**
     * Runs each time the binding root attaches and restores the parent's default style.
     */
    override fun onViewAttached() {
        parent.resetToDefaultStyle()
    }

    override val descriptionView: TextView? get() {
        return binding?.tvTitle
    }

    override val locationView: TextView? get() {
        return binding?.tvDate
    }

    /**
     * For today's events tv_day_label is hidden, so tvDay's bottom anchors to tv_date instead.
     * Reassigning layoutParams makes the change take effect.
     */
    override fun updateDayConstraint(isToday: Boolean) {
        val lp = binding?.tvDay?.layoutParams as? ConstraintLayout.LayoutParams
        if (isToday) {
            lp?.bottomToTop = R.id.tv_date
        } else {
            lp?.bottomToTop = R.id.tv_day_label
        }
        binding?.tvDay?.layoutParams = lp
    }

    override val dateView: TextView? get() {
        return binding?.tvDayLabel
    }

    override val timeView: TextView? get() {
        return binding?.tvDay
    }

    override val coverView: View? get() {
        return binding?.lineLeft
    }

    override val contentView: View? get() {
        return binding?.lineRight
    }

    override fun refreshDayTextStyle() {
        super.refreshDayTextStyle()
        //判断内容节点是否为纯数字，来确定文本应该使用哪种字体
        timeView?.apply {
            val timeStr = text
            // Example: "15" is digit-only with 2 chars, so it gets the serif font at sp_44, while
            // "1024" gets sp_26. Non-digit text gets the medium font at sp_36 in pad mode and
            // sp_24 otherwise. Empty text counts as digit-only, so it gets sp_44.
            val isDigitOnly = TextUtils.isDigitsOnly(timeStr)
            val timeSize: Int
            if (isDigitOnly) {
                typeface = serifRegularFont
                timeSize = if (timeStr.length <= 3) {
                    R.dimen.sp_44
                } else {
                    R.dimen.sp_26
                }
            } else {
                typeface = mediumFont
                timeSize = if (CalendarNavigation.isPadMode()) {
                    R.dimen.sp_36
                } else {
                    R.dimen.sp_24
                }
            }
            TextSizeUtils.setTextSizeLevel2(this@DefaultStyleCardView.context, timeSize, this)
        }
    }

    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        super.setBackgroundStyle(style)
        // Both divider lines share the style's lineColor.
        binding?.lineLeft?.setBackgroundColor(resolveColor(style.lineColor))
        binding?.lineRight?.setBackgroundColor(resolveColor(style.lineColor))
    }

    override val rootLayout: ConstraintLayout? get() {
        return binding?.root
    }
}
