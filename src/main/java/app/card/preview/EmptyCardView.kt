/*
 * Renders the empty-state card: one prompt line whose text and top icon depend on the card type,
 * tinted from the background style. It reports itself as empty and exposes only its root layout;
 * content, date, time, location, description and cover views are all null, so callers that fill
 * those views have nothing to bind. A click anywhere on the root reaches the handler.
 */
package app.card.preview

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.eventcard.preview.AbsCardInfoView
import app.util.TextSizeUtils
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.app.event.eventcard.CardType
import com.coloros.calendar.databinding.CardPreviewStyleEmptyBinding
import com.coloros.calendar.foundation.utillib.extension.setOnClickDelay
import com.coloros.calendar.widget.CardRoundConstraintLayout
import com.oplus.calendar.R

class EmptyCardView(
    parent: CardRoundConstraintLayout,
    val cardType: CardType
) : AbsCardInfoView<CardPreviewStyleEmptyBinding>(parent = parent) {
    init {
        // Every step on binding is null-safe, so with no binding the init and styling steps do
        // nothing.
        binding?.tvEmpty?.let {
            TextSizeUtils.setTextSizeLevel2(context, R.dimen.sp_14, it)
        }
        // Each branch sets the prompt string and puts the icon in the top compound-drawable slot,
        // above the text; the zeros leave the left, right and bottom slots empty.
        when (cardType) {
            CardType.BIRTHDAY -> {
                binding?.tvEmpty?.setText(R.string.click_select_birthday)
                binding?.tvEmpty?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_card_empty_birthday,
                    0,
                    0,
                )
            }
            CardType.ANNIVERSARY -> {
                binding?.tvEmpty?.setText(R.string.click_select_anniversary)
                binding?.tvEmpty?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_card_empty_anniversary,
                    0,
                    0,
                )
            }
            CardType.COUNTDOWN -> {
                binding?.tvEmpty?.setText(R.string.click_select_countdown_day)
                binding?.tvEmpty?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_card_empty_cuntdown,
                    0,
                    0,
                )
            }
            CardType.HOLIDAYS -> {
                binding?.tvEmpty?.setText(R.string.click_select_holiday)
                binding?.tvEmpty?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_card_empty_holiday,
                    0,
                    0,
                )
            }
        }
    }

    /**
     * The parent is the container shared by every card of a controller, so it is reset to its
     * default style each time this card is attached.
     */
    override fun onViewAttached() {
        parent.resetToDefaultStyle()
    }

    override val isEmptyView: Boolean
        get() = true

    /**
     * The whole root is the click target, so a tap anywhere on the empty card invokes the handler.
     */
    override fun setOnClickListener(click: (View) -> Unit) {
        // 只注册一个空区域的点击事件
        binding?.root?.setOnClickDelay(click)
    }

    override val contentView: View?
        get() = null

    override val dateView: TextView?
        get() = null

    override val descriptionView: TextView?
        get() = null

    override val rootLayout: ConstraintLayout?
        get() = binding?.root

    override val timeView: TextView?
        get() = null

    override val locationView: TextView?
        get() = null

    override val coverView: View?
        get() = null

    /**
     * Base styling runs first; then the icon tint takes the style's dayColorId and the text its
     * lineColor, each turned into a color by resolveColor before use.
     */
    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        super.setBackgroundStyle(style)
        binding?.tvEmpty?.let {
            TextViewCompat.setCompoundDrawableTintList(it, ColorStateList.valueOf(resolveColor(style.dayColorId)))
            it.setTextColor(resolveColor(style.lineColor))
        }
    }
}
