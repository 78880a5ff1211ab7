/*
 * Adapts one card implementation, chosen from the style when the wrapper is built, to
 * EventCardView by passing every call through. It draws on the eventcard preview card classes,
 * with EmptyCardView for the empty style; the card type goes only to that delegate.
 */
package app.card.preview

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventcard.model.CovertDataModel
import app.eventcard.preview.DefaultStyleCardView
import app.eventcard.preview.EarsWheatStyleCardView
import app.eventcard.preview.HeartStyleCardView
import app.eventcard.preview.TicketCardPreview
import app.eventcard.preview.UnderlineCardPreview
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.app.event.eventcard.CardStyleType
import com.coloros.calendar.app.event.eventcard.CardType
import com.coloros.calendar.widget.CardRoundConstraintLayout

class OldCardWrapper(
    parent: CardRoundConstraintLayout,
    style: CardStyleType,
    cardType: CardType
) : EventCardView {

    /**
     * With no else branch, this when must list every CardStyleType value to compile. The delegate
     * never changes afterwards, so another style always means another wrapper instance.
     */
    private val delegate: EventCardView = when (style) {
        CardStyleType.STYLE_DEFAULT -> DefaultStyleCardView(parent)
        CardStyleType.STYLE_EARS_WHEAT -> EarsWheatStyleCardView(parent)
        CardStyleType.STYLE_UNDER_LINE -> UnderlineCardPreview(parent)
        CardStyleType.STYLE_HEART -> HeartStyleCardView(parent)
        CardStyleType.STYLE_TICKET -> TicketCardPreview(parent)
        CardStyleType.STYLE_EMPTY -> EmptyCardView(parent, cardType)
    }

    /**
     * Passed through so the controller's empty checks see the delegate's answer.
     */
    override val isEmptyView: Boolean
        get() = delegate.isEmptyView

    override fun setOnClickListener(click: (View) -> Unit) {
        delegate.setOnClickListener(click)
    }

    override val rootLayout: ConstraintLayout?
        get() = delegate.rootLayout

    override fun bindData(covertDataModel: CovertDataModel) {
        delegate.bindData(covertDataModel)
    }

    override fun setBackgroundStyle(style: CardBackGroundStyle) {
        delegate.setBackgroundStyle(style)
    }

    /**
     * Title, header, subtitle and footer are left out of the forwarding, so they come back as null
     * from the interface defaults even when the delegate has them.
     */
    override val timeView: TextView?
        get() = delegate.timeView

    override val locationView: TextView?
        get() = delegate.locationView

    override val coverView: View?
        get() = delegate.coverView

    override val contentView: View?
        get() = delegate.contentView

    override val dateView: TextView?
        get() = delegate.dateView

    override val descriptionView: TextView?
        get() = delegate.descriptionView
}
