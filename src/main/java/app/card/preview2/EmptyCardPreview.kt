/*
 * Builds the placeholder card shown when no event has been chosen: one text view whose prompt
 * string and top icon depend on the CardType given at construction. The constructor sets both
 * once, so a later change of card type is not reflected. Every content slot the base view asks for
 * is null except rootLayout, and isEmptyView reports true. Clicks are taken on the root, and
 * setBackgroundStyle recolours the prompt and tints its icon after the base styling has run.
 */
package app.card.preview2

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.eventcard.model.CovertDataModel
import app.eventcard.preview.AbsCardInfoView as AbsCardPreview
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.app.event.eventcard.CardType
import com.coloros.calendar.databinding.CardPreviewStyleEmptyFastBinding
import com.coloros.calendar.foundation.utillib.extension.setOnClickDelay
import com.coloros.calendar.foundation.utillib.extension.setVisibleOrHidden
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

/**
 * 空状态卡片的预览view
 */
class EmptyCardPreview(parent: CardRoundConstraintLayout, private val cardType: CardType) :
    AbsCardPreview<CardPreviewStyleEmptyFastBinding>(parent) {

    /**
     * Every step below goes through binding?, so with a null binding the whole block does nothing.
     */
    init {
        binding?.let {
            // The prompt is sized from the sp_12 dimension through the level-2 helper before its
            // text and icon are set.
            it.tvEmpty.let { textView ->
                TextSizeUtils.setTextSizeLevel2(context, R.dimen.sp_12, textView)
            }
        }
        // Each of the four card types gets its own prompt string and icon. The icon is passed as
        // the second of the four drawable arguments, the top slot, so it sits above the text at
        // its intrinsic size.
        when (cardType) {
            CardType.BIRTHDAY -> {
                binding?.tvEmpty?.setText(R.string.click_select_birthday)
                binding?.tvEmpty?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_card_empty_birthday,
                    0,
                    0
                )
            }
            CardType.ANNIVERSARY -> {
                binding?.tvEmpty?.setText(R.string.click_select_anniversary)
                binding?.tvEmpty?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_card_empty_anniversary,
                    0,
                    0
                )
            }
            CardType.COUNTDOWN -> {
                binding?.tvEmpty?.setText(R.string.click_select_countdown_day)
                binding?.tvEmpty?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_card_empty_cuntdown,
                    0,
                    0
                )
            }
            CardType.HOLIDAYS -> {
                binding?.tvEmpty?.setText(R.string.click_select_holiday)
                binding?.tvEmpty?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_card_empty_holiday,
                    0,
                    0
                )
            }
        }
    }

    /**
     * Among these slots only rootLayout returns a view; base code reading any other slot gets
     * null.
     */
    override val contentView: View?
        get() = null
    override val locationView: TextView?
        get() = null
    override val rootLayout: ConstraintLayout?
        get() = binding?.root
    override val dateView: TextView?
        get() = null
    override val timeView: TextView?
        get() = null
    override val descriptionView: TextView?
        get() = null
    override val coverView: View?
        get() = null

    /**
     * Restores the parent card layout's default style each time this view is attached.
     */
    override fun onViewAttached() {
        parent.resetToDefaultStyle()
    }

    override val isEmptyView: Boolean get() {
        return true
    }

    /**
     * The listener is attached to the root, so a tap anywhere on the empty card triggers it.
     */
    override fun setOnClickListener(click: (View) -> Unit) {
        binding?.root?.setOnClickDelay(click)
    }

    override fun bindData(covertDataModel: CovertDataModel) {
        super.bindData(covertDataModel)
        timeView?.setVisibleOrHidden(true)
        descriptionView?.setVisibleOrHidden(true)
    }

    /**
     * The tint reaches the icon set in init. Icon colour comes from dayColorId and text colour
     * from lineColor, so the two can differ; valueOf gives one colour for every view state.
     */
    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        super.setBackgroundStyle(style)
        binding?.tvEmpty?.let {
            TextViewCompat.setCompoundDrawableTintList(it, ColorStateList.valueOf(resolveColor(style.dayColorId)))
            it.setTextColor(resolveColor(style.lineColor))
        }
    }
}
