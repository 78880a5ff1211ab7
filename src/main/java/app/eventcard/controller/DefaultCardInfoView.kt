/*
 * Default card style that maps the generated binding's views onto the base class's roles and
 * adjusts font size and face based on the text that was bound. Title and subtitle sizes follow the
 * title length, and the day text size depends on whether it is all digits. The day view's bottom
 * constraint switches between the date and the day label views when the today state changes. The
 * line views are tinted with the style's line color, and attaching the card resets it to its
 * default style.
 */
package app.eventcard.controller

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.databinding.CardPreviewStyleDefaultV2Binding
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

class DefaultCardInfoView(parent: CardRoundConstraintLayout) :
    AbsCardInfoView<CardPreviewStyleDefaultV2Binding>(parent) {

    /**
     * The two side lines act as the cover and content views, so bindData hides them for today's
     * events.
     */
    override val contentView: View? get() = binding?.lineRight

    override val dateView: TextView? get() = binding?.tvDayLabel
    override val descriptionView: TextView? get() = binding?.tvTitle
    override val rootLayout: ConstraintLayout? get() = binding?.root
    override val titleView: TextView? get() = binding?.todayTitle

    override val headerView: View? get() = binding?.todayLine
    override val subtitleView: TextView? get() = binding?.todayYearNum
    override val footerView: View? get() = binding?.todayTitleLayout
    override val timeView: TextView? get() = binding?.tvDay

    override val locationView: TextView? get() = binding?.tvDate
    override val coverView: View? get() = binding?.lineLeft

    override fun onAttachedToWindow() {
        cardLayout.resetToDefaultStyle()
    }

    /**
     * Title and subtitle get the same size and face, picked from the title length: under 6
     * characters gives sp_20 bold, exactly 6 gives sp_18 bold, and 7 or more gives sp_16 medium.
     * For example, a 5-character title uses sp_20.
     */
    override fun applyDateLayout() {
        super.applyDateLayout()
        // The initial values are always replaced when titleView exists; without a titleView the
        // subtitle keeps sp_16 bold.
        var typeface = sansBold
        var size = R.dimen.sp_16
        titleView?.apply {
            val length = text.length
            if (length < 6) {
                size = R.dimen.sp_20
                typeface = sansBold
            } else if (length < 7) {
                size = R.dimen.sp_18
                typeface = sansBold
            } else {
                size = R.dimen.sp_16
                typeface = sansMedium
            }

            TextSizeUtils.setTextSizeLevel2(
                this@DefaultCardInfoView.context, size, this
            )
            setTypeface(typeface)
        }
        subtitleView?.apply {
            TextSizeUtils.setTextSizeLevel2(
                this@DefaultCardInfoView.context, size, this
            )
            setTypeface(typeface)
        }
    }

    /**
     * When the date view is showing "today", the day view sits directly above the date view;
     * otherwise it sits above the day label.
     */
    override fun onTodayChanged(isToday: Boolean) {
        val dayBinding = binding?.tvDay
        val params = dayBinding?.layoutParams as? ConstraintLayout.LayoutParams
        if (isToday) {
            params?.bottomToTop = R.id.tv_date
        } else {
            params?.bottomToTop = R.id.tv_day_label
        }
        binding?.tvDay?.layoutParams = params
    }

    /**
     * Runs after bindData has set the day text. A digits-only value uses the serif face, at sp_44
     * for up to 3 digits ("12") and sp_26 for longer ones ("1234"). Any other text uses sans
     * medium, larger on tablets in pad mode.
     */
    override fun onExtraBind() {
        super.onExtraBind()
        timeView?.apply {
            val dayValue = text
            val sizeId: Int
            if (TextUtils.isDigitsOnly(dayValue)) {
                setTypeface(serifRegular)
                sizeId = if (dayValue.length <= 3) {
                    R.dimen.sp_44
                } else {
                    R.dimen.sp_26
                }
            } else {
                setTypeface(sansMedium)
                sizeId = if (CalendarNavigation.isPadMode()) {
                    R.dimen.sp_36
                } else {
                    R.dimen.sp_24
                }
            }
            TextSizeUtils.setTextSizeLevel2(this@DefaultCardInfoView.context, sizeId, this)

        }
    }

    /**
     * The left, right and today lines all share the style's single line color.
     */
    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        super.setBackgroundStyle(style)
        binding?.lineLeft?.setBackgroundColor((resolveColor(style.lineColor)))
        binding?.lineRight?.setBackgroundColor((resolveColor(style.lineColor)))
        binding?.todayLine?.setBackgroundColor((resolveColor(style.lineColor)))
    }
}
