/*
 * Shows a day count with a label and a title on a heart-style card, mapping tvDayLabel, tvDay and
 * title to the base class's date, time and description slots and leaving the others null. bindData
 * lets the base bind the model, makes the day and title visible, binds the day info and then calls
 * onExtraBind, which picks a size and typeface from the day text. That order matters because
 * onExtraBind reads timeView's text at the moment it runs. setBackgroundStyle adds a title colour
 * on top of the base styling.
 */
package app.card.preview2

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventcard.controller.AbsCardInfoView
import app.eventcard.model.CovertDataModel
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.databinding.CardPreviewStyleHeartFastBinding
import com.coloros.calendar.foundation.utillib.extension.setVisibleOrHidden
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

/**
 * 心形样式卡片的预览view
 */
class HeartCardPreview(parent: CardRoundConstraintLayout) :
    AbsCardInfoView<CardPreviewStyleHeartFastBinding>(parent) {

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

    // 按天数文本的长度及能否解析为数字调整字号和字体
    override fun onExtraBind() {
        // timeLabel is true when toIntOrNull returns null for the day text. Sizes by text length: under
        // 5 chars gives 20sp, or 16sp when timeLabel; exactly 5 chars gives 18sp or 16sp; longer
        // gives 18sp or 14sp. digitRegular is used only when toIntOrNull returns a value.
        var timeLabel = false
        // These defaults, sp_12 and sansBold, survive only when timeView is null, and subtitleView
        // then receives them.
        var textSize = R.dimen.sp_12
        var typeface = sansBold
        timeView?.let {
            // toIntOrNull also fails outside Int range: "3000000000" is ten chars and gets sp_14
            // with sansBold, while "365" gets sp_20 with digitRegular.
            timeLabel = it.text.toString().toIntOrNull() == null
            if (it.text.length < 5) {
                textSize = if (timeLabel) R.dimen.sp_16 else R.dimen.sp_20
                typeface = if (timeLabel) sansBold else digitRegular
            } else if (it.text.length == 5) {
                textSize = if (timeLabel) R.dimen.sp_16 else R.dimen.sp_18
                typeface = if (timeLabel) sansBold else digitRegular
            } else {
                textSize = if (timeLabel) R.dimen.sp_14 else R.dimen.sp_18
                typeface = if (timeLabel) sansBold else digitRegular
            }
            TextSizeUtils.setTextSizeLevel2(context, textSize, it)
            it.setTypeface(typeface)
        }
        // subtitleView copies the day text's size and typeface, so the two always change together.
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
        // Set after the base call, so if the base also colours the title this oneColor value is
        // the one that remains.
        descriptionView?.setTextColor(resolveColor(style.oneColor))
    }
}
