/*
 * Ears-of-wheat card style. It uses the same accessor mapping, day-text sizing and today-dependent
 * anchor as the default style. It adds the leftEars and rightEars decorations, which
 * setBackgroundStyle tints with the style's earsWheatColor. The base bindData drives the text
 * hooks, and setBackgroundStyle applies the base text colors before the line and ear colors.
 */
package app.eventcard.preview

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.databinding.CardPreviewStyleEarsWheatV1Binding
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

class EarsWheatStyleCardView(
    parent: CardRoundConstraintLayout
) : AbsCardInfoView<CardPreviewStyleEarsWheatV1Binding>(parent) {

    /**
     * Called each time the binding root attaches. It resets the parent to its default style.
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
        // With as?, lp is null when tvDay is absent or its params are not ConstraintLayout params.
        val lp = binding?.tvDay?.layoutParams as? ConstraintLayout.LayoutParams
        if (isToday) {
            // Today's events hide tv_day_label, so the day text anchors above tv_date.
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
            val isDigitOnly = TextUtils.isDigitsOnly(timeStr)
            val timeSize: Int
            if (isDigitOnly) {
                typeface = serifRegularFont
                // Digit text of up to 3 chars, such as "7" or "365", gets sp_44. "1000" drops to
                // sp_26.
                timeSize = if (timeStr.length <= 3) {
                    R.dimen.sp_44
                } else {
                    R.dimen.sp_26
                }
            } else {
                typeface = mediumFont
                // Non-digit text gets the larger sp_36 only in pad mode.
                timeSize = if (CalendarNavigation.isPadMode()) {
                    R.dimen.sp_36
                } else {
                    R.dimen.sp_24
                }
            }
            TextSizeUtils.setTextSizeLevel2(this@EarsWheatStyleCardView.context, timeSize, this)
        }
    }

    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        super.setBackgroundStyle(style)
        binding?.lineLeft?.setBackgroundColor(resolveColor(style.lineColor))
        binding?.lineRight?.setBackgroundColor(resolveColor(style.lineColor))

        // A single color for every view state, applied as the background tint of both ear views.
        val earsWheatColor =
            ColorStateList.valueOf(resolveColor(style.earsWheatColor))
        binding?.leftEars?.backgroundTintList = earsWheatColor
        binding?.rightEars?.backgroundTintList = earsWheatColor
    }

    override val rootLayout: ConstraintLayout? get() {
        return binding?.root
    }
}
