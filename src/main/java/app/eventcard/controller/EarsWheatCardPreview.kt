/*
 * Renders the ears-of-wheat card preview by mapping the generated binding's views onto the generic
 * roles the base card view works with, then adjusting fonts and constraints inside the hooks the
 * base calls. Title size steps down as the title gets longer, and the subtitle copies the title's
 * size and typeface. The day view is sized by whether its text is all digits, and its anchor and
 * the two ear views' anchors change with the today flag. One background style colours the three
 * lines and tints both ears. Every getter reads binding on each call, so all of them yield null
 * while no binding exists.
 */
package app.eventcard.controller

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.databinding.CardPreviewStyleEarsWheatV2Binding
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

class EarsWheatCardPreview(parent: CardRoundConstraintLayout):
    AbsCardInfoView<CardPreviewStyleEarsWheatV2Binding>(parent) {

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
     * The role names differ from the view names: time is the day view, date is the day label,
     * description is tvTitle and location is tvDate.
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
            // Length cut-offs: under 6 characters gives sp_20 bold, exactly 6 keeps sp_16 bold,
            // and 7 or more, e.g. an 8-character title, gives sp_14 medium.
            when {
                it.text.length < 6 -> {
                    typeface = sansBold
                    sizeResId = R.dimen.sp_20
                }
                it.text.length < 7 -> {
                    typeface = sansBold
                }
                else -> {
                    typeface = sansMedium
                    sizeResId = R.dimen.sp_14
                }
            }
            TextSizeUtils.setTextSizeLevel2(context, sizeResId, it)
            it.typeface = typeface
        }
        // The subtitle reuses the size and typeface chosen for the title, so both lines change
        // together.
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
        // Casts to ConstraintLayout params so the constraint anchors can be edited in place.
        val timeLp = binding?.tvDay?.layoutParams as? ConstraintLayout.LayoutParams

        // The day view sits above the date line for today, above the day label otherwise
        if (isToday) {
            timeLp?.bottomToTop = R.id.tv_date
        } else {
            timeLp?.bottomToTop = R.id.tv_day_label
        }
        // Setting layoutParams back makes the view request a new layout, so the edited anchor
        // takes effect.
        binding?.tvDay?.layoutParams = timeLp

        var leftLp: ConstraintLayout.LayoutParams? =
            binding?.leftEars?.layoutParams as? ConstraintLayout.LayoutParams
        var rightLp: ConstraintLayout.LayoutParams? =
            binding?.rightEars?.layoutParams as? ConstraintLayout.LayoutParams
        // The ears are centred on the today title for today, on the day view otherwise
        if (isToday) {
            // Pinning both top and bottom to the same view centres each ear vertically on that
            // view.
            leftLp?.topToTop = R.id.today_title_layout
            leftLp?.bottomToBottom = R.id.today_title_layout
            rightLp?.topToTop = R.id.today_title_layout
            rightLp?.bottomToBottom = R.id.today_title_layout
        } else {
            leftLp?.topToTop = R.id.tv_day
            leftLp?.bottomToBottom = R.id.tv_day
            rightLp?.topToTop = R.id.tv_day
            rightLp?.bottomToBottom = R.id.tv_day
        }
        binding?.leftEars?.layoutParams = leftLp
        binding?.rightEars?.layoutParams = rightLp
    }

    override fun onExtraBind() {
        super.onExtraBind()
        timeView?.also {
            // 数字外观
            var sizeResId = R.dimen.sp_24
            // isDigitsOnly is also true for empty text, so empty text takes this branch. Up to
            // three digits, e.g. "12", get sp_44; four or more, e.g. "1234", get sp_26; both use
            // the serif typeface.
            if (TextUtils.isDigitsOnly(it.text)) {
                sizeResId = if (it.text.length <= 3) R.dimen.sp_44 else R.dimen.sp_26
                it.typeface = serifRegular
            } else {
                // Pad mode only enlarges non-numeric text, from sp_24 to sp_36.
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
        // Runs after super so these colours are applied on top of the base styling; all three
        // lines share style.lineColor.
        binding?.lineLeft?.setBackgroundColor(resolveColor(style.lineColor))
        binding?.lineRight?.setBackgroundColor(resolveColor(style.lineColor))
        binding?.todayLine?.setBackgroundColor(resolveColor(style.lineColor))
        // The ears get a background tint rather than a background colour, so their drawable keeps
        // its shape and only its colour changes.
        val lineColor = ColorStateList.valueOf(resolveColor(style.earsWheatColor))
        binding?.leftEars?.backgroundTintList = lineColor
        binding?.rightEars?.backgroundTintList = lineColor
    }
}
