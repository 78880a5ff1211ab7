/*
 * Shows a day count with a label and a title above an underline, mapping tvDay, tvDayLabel and
 * title to the base class's time, date and description slots and leaving the rest null. bindData
 * binds through the base, shows the day and title, binds the day info and then sizes the day text
 * in onExtraBind. When onTodayChanged receives true, the day text is centred on a later pass of
 * the UI thread through the companion helper. setBackgroundStyle tints the underline view and
 * colours the title.
 */
package app.card.preview2

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventcard.controller.AbsCardInfoView
import app.eventcard.model.CovertDataModel
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.databinding.CardPreviewStyleUnderlineFastBinding
import com.coloros.calendar.foundation.utillib.extension.setVisibleOrHidden
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

/**
 * 下划线样式卡片的预览view
 */
class UnderlineCardPreview(parent: CardRoundConstraintLayout) :
    AbsCardInfoView<CardPreviewStyleUnderlineFastBinding>(parent) {

    override val contentView: View?
        get() = null
    override val locationView: TextView?
        get() = null
    override val dateView: TextView?
        get() = binding?.tvDayLabel
    override val timeView: TextView?
        get() = binding?.tvDay
    override val descriptionView: TextView?
        get() = binding?.title
    override val coverView: View?
        get() = null
    override val rootLayout: ConstraintLayout?
        get() = binding?.root

    /**
     * Restores the card layout's default style whenever the view is attached to a window.
     */
    override fun onAttachedToWindow() {
        cardLayout.resetToDefaultStyle()
    }

    /**
     * Only true has an effect; false does nothing, so a CENTER gravity set earlier stays in place.
     * Nothing is posted when timeView is null.
     */
    override fun onTodayChanged(isToday: Boolean) {
        if (isToday) {
            // post queues the call on timeView's message queue, so it runs after the current
            // UI-thread work rather than inside this callback; this refers to the preview, not the
            // Runnable.
            timeView?.post { centerDayText(this) }
        }
    }

    // 按天数文本的长度及能否解析为数字调整字号
    override fun onExtraBind() {
        var timeLabel = false
        var textSize = R.dimen.sp_12
        // If timeView is null these defaults stay, and subtitleView gets sp_12 with sansBold.
        var typeface = sansBold
        timeView?.let {
            // timeLabel is true when toIntOrNull returns null. By length: under 5 chars gives 20sp, or
            // 16sp when timeLabel; exactly 5 gives 18sp or 16sp; longer gives 18sp or 14sp. The
            // typeface stays sansBold throughout.
            timeLabel = it.text.toString().toIntOrNull() == null
            // Example: "7" parses and is one char, so sp_20; a five-char text that does not parse
            // gets sp_16.
            if (it.text.length < 5) {
                textSize = if (timeLabel) R.dimen.sp_16 else R.dimen.sp_20
                typeface = sansBold
            } else if (it.text.length == 5) {
                textSize = if (timeLabel) R.dimen.sp_16 else R.dimen.sp_18
                typeface = sansBold
            } else {
                textSize = if (timeLabel) R.dimen.sp_14 else R.dimen.sp_18
                typeface = sansBold
            }
            TextSizeUtils.setTextSizeLevel2(context, textSize, it)
            it.setTypeface(typeface)
        }
        // subtitleView mirrors the day text's size and typeface.
        subtitleView?.let {
            TextSizeUtils.setTextSizeLevel2(context, textSize, it)
            it.setTypeface(typeface)
        }
    }

    override fun bindData(covertDataModel: CovertDataModel) {
        super.bindData(covertDataModel)
        timeView?.setVisibleOrHidden(true)
        descriptionView?.setVisibleOrHidden(true)
        bindDayInfo(covertDataModel)
        onExtraBind()
    }

    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        super.setBackgroundStyle(style)
        // valueOf builds a list with one colour for every state, so the underline's tint does not
        // change with pressed or other states.
        val list = ColorStateList.valueOf(resolveColor(style.underLineColor))
        binding?.underline?.backgroundTintList = list
        // Set after the base call, so this oneColor value is what the title keeps if the base also
        // colours it.
        descriptionView?.setTextColor(resolveColor(style.oneColor))
    }

    companion object {
        /**
         * Works on the preview passed in, setting its day view's gravity to CENTER and doing
         * nothing when timeView is null.
         */
        fun centerDayText(preview: UnderlineCardPreview) {
            preview.timeView?.gravity = Gravity.CENTER
        }
    }
}
