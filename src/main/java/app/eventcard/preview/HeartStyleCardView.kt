/*
 * Heart card style. It maps the base accessors to its binding's title, date, day label, day text
 * and divider lines. For digit-only day text it uses the digit font, not the serif one, with its
 * own sizes. The base bindData sets the texts and then calls refreshDayTextStyle and
 * updateDayConstraint. setBackgroundStyle adds the line colors after the base text colors.
 */
package app.eventcard.preview

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.databinding.CardPreviewStyleHeartV1Binding
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

class HeartStyleCardView(
    parent: CardRoundConstraintLayout,
) : AbsCardInfoView<CardPreviewStyleHeartV1Binding>(parent) {

    /**
     * Runs on every attach of the root and resets the parent's style.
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

    override fun updateDayConstraint(isToday: Boolean) {
        // For today, tv_day_label is hidden, so tvDay's bottom moves to tv_date. Reassigning the
        // params applies the change.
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
            // Empty text counts as digit-only, so it gets the digit font at sp_46.
            val isDigitOnly = TextUtils.isDigitsOnly(timeStr)
            val timeSize: Int
            if (isDigitOnly) {
                //数字
                typeface = digitRegularFont
                // Digit-only example: "12" (2 chars) gets sp_46, and "1234" (4 chars) gets sp_32.
                timeSize = if (timeStr.length <= 3) {
                    R.dimen.sp_46
                } else {
                    R.dimen.sp_32
                }
            } else {
                //文字
                typeface = mediumFont
                timeSize = if (CalendarNavigation.isPadMode()) {
                    R.dimen.sp_36
                } else {
                    R.dimen.sp_24
                }
            }
            TextSizeUtils.setTextSizeLevel2(this@HeartStyleCardView.context, timeSize, this)
        }
    }

    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        super.setBackgroundStyle(style)
        // Both divider lines take the style's lineColor after the base text colors are set.
        binding?.lineLeft?.setBackgroundColor(resolveColor(style.lineColor))
        binding?.lineRight?.setBackgroundColor(resolveColor(style.lineColor))
    }

    override val rootLayout: ConstraintLayout? get() {
        return binding?.root
    }
}
