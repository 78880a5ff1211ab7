/*
 * Renders the heart card preview on the shared card-preview base class, mapping its binding's
 * views to the base roles and adjusting fonts, one constraint and line colours in the hooks the
 * base calls. Title size steps down with title length and the subtitle copies it. The day view is
 * sized by whether its text is all digits. The today flag moves only the day view's bottom anchor,
 * and the background style colours the three divider lines with its line colour.
 */
package app.eventcard.controller

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.databinding.CardPreviewStyleHeartV2Binding
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

class HeartCardPreview(parent: CardRoundConstraintLayout):
    AbsCardInfoView<CardPreviewStyleHeartV2Binding>(parent) {

    /**
     * Resets the shared card layout to its default style when the preview is attached to a window.
     */
    override fun onAttachedToWindow() {
        cardLayout.resetToDefaultStyle()
    }

    override val rootLayout: ConstraintLayout? get() {
        return binding?.root
    }

    /**
     * Time maps to the day view, date to the day label, description to tvTitle and location to
     * tvDate; each returns null while binding is null.
     */
    override val timeView: TextView? get() {
        return binding?.tvDay
    }

    override val dateView: TextView? get() {
        return binding?.tvDayLabel
    }

    override val titleView: TextView? get() {
        return binding?.todayTitle
    }

    override val subtitleView: TextView? get() {
        return binding?.todayYearNum
    }

    override val descriptionView: TextView? get() {
        return binding?.tvTitle
    }

    override val locationView: TextView? get() {
        return binding?.tvDate
    }

    override fun applyDateLayout() {
        super.applyDateLayout()
        // These defaults are kept when titleView is null, so the subtitle then gets sansBold at
        // sp_16.
        var typeface = sansBold
        var sizeResId = R.dimen.sp_16
        titleView?.also {
            // Under 6 characters gives sp_20 bold, exactly 6 gives sp_18 bold, and 7 or more keeps
            // sp_16 but switches to medium; e.g. a 9-character title ends at sp_16 medium.
            when {
                it.text.length < 6 -> {
                    typeface = sansBold
                    sizeResId = R.dimen.sp_20
                }
                it.text.length < 7 -> {
                    typeface = sansBold
                    sizeResId = R.dimen.sp_18
                }
                else -> {
                    typeface = sansMedium
                }
            }
            TextSizeUtils.setTextSizeLevel2(context, sizeResId, it)
            it.typeface = typeface
        }
        // The subtitle copies the title's size and typeface so both lines match.
        subtitleView?.also {
            TextSizeUtils.setTextSizeLevel2(context, sizeResId, it)
            it.typeface = typeface
        }
    }

    /**
     * Header is the today line, footer the today title layout, content the right line and cover
     * the left line.
     */
    override val headerView: View? get() {
        return binding?.todayLine
    }

    override val footerView: View? get() {
        return binding?.todayTitleLayout
    }

    override val contentView: View? get() {
        return binding?.lineRight
    }

    override val coverView: View? get() {
        return binding?.lineLeft
    }

    override fun onTodayChanged(isToday: Boolean) {
        val lp = binding?.tvDay?.layoutParams as? ConstraintLayout.LayoutParams

        // The day view sits above the date line for today, above the day label otherwise
        if (isToday) {
            lp?.bottomToTop = R.id.tv_date
        } else {
            lp?.bottomToTop = R.id.tv_day_label
        }
        // Assigning the params back makes the view request a new layout so the changed anchor
        // applies.
        binding?.tvDay?.layoutParams = lp
    }

    override fun onExtraBind() {
        super.onExtraBind()
        timeView?.also {
            // 数字外观
            var sizeResId = R.dimen.sp_24
            // Empty text also counts as digits-only. Up to three digits, e.g. "7", get sp_46 and
            // four or more get sp_32, both with the digit typeface.
            if (TextUtils.isDigitsOnly(it.text)) {
                sizeResId = if (it.text.length <= 3) R.dimen.sp_46 else R.dimen.sp_32
                it.typeface = digitRegular
            } else {
                // Pad mode only changes non-numeric text, raising it from sp_24 to sp_36.
                if (CalendarNavigation.isPadMode()) {
                    sizeResId = R.dimen.sp_36
                }
                it.typeface = sansMedium
            }
            TextSizeUtils.setTextSizeLevel2(context, sizeResId, it)
        }
    }

    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        super.setBackgroundStyle(style)
        // Runs after super so the line colour is applied on top of the base styling; all three
        // lines use style.lineColor.
        binding?.lineLeft?.setBackgroundColor(resolveColor(style.lineColor))
        binding?.lineRight?.setBackgroundColor(resolveColor(style.lineColor))
        binding?.todayLine?.setBackgroundColor(resolveColor(style.lineColor))
    }
}
