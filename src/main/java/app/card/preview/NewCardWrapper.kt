/*
 * Adapts one card implementation, picked from the style at construction, to EventCardView by
 * forwarding each call to it. This wrapper uses the eventcard controller card classes, with
 * EmptyCardView for the empty style; only that delegate receives the card type.
 */
package app.card.preview

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventcard.controller.DefaultCardInfoView
import app.eventcard.controller.EarsWheatCardPreview
import app.eventcard.controller.HeartCardPreview
import app.eventcard.controller.TicketCardPreview
import app.eventcard.controller.UnderlineCardPreview
import app.eventcard.model.CovertDataModel
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.app.event.eventcard.CardStyleType
import com.coloros.calendar.app.event.eventcard.CardType
import com.coloros.calendar.widget.CardRoundConstraintLayout

class NewCardWrapper(
    parent: CardRoundConstraintLayout,
    style: CardStyleType,
    cardType: CardType
) : EventCardView {
    /**
     * The when has no else branch, so every CardStyleType value needs a branch here for this to
     * compile. The delegate is fixed for the wrapper's lifetime; the controller gets another style
     * by building or reusing another wrapper.
     */
    private val delegate: EventCardView = when (style) {
        CardStyleType.STYLE_DEFAULT -> DefaultCardInfoView(parent)
        CardStyleType.STYLE_EARS_WHEAT -> EarsWheatCardPreview(parent)
        CardStyleType.STYLE_UNDER_LINE -> UnderlineCardPreview(parent)
        CardStyleType.STYLE_HEART -> HeartCardPreview(parent)
        CardStyleType.STYLE_TICKET -> TicketCardPreview(parent)
        CardStyleType.STYLE_EMPTY -> EmptyCardView(parent, cardType)
    }

    /**
     * Forwarded so the controller can tell an empty card from a content card through the wrapper.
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
     * Title, header, subtitle and footer are not forwarded, so through this wrapper they read as
     * the interface default null whatever the delegate holds.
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
