/*
 * Wraps one card, selected from the style at construction, behind EventCardView and forwards every
 * call to it. The delegates come from the preview2 package, and the empty style uses
 * EmptyCardPreview rather than EmptyCardView; only that delegate is given the card type.
 */
package app.card.preview

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.card.preview2.CardPreviewDefaultPresenter
import app.card.preview2.EarsWheatCardPresenter
import app.card.preview2.EmptyCardPreview
import app.card.preview2.HeartCardPreview
import app.card.preview2.TicketCardPreview
import app.card.preview2.UnderlineCardPreview
import app.eventcard.model.CovertDataModel
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.app.event.eventcard.CardStyleType
import com.coloros.calendar.app.event.eventcard.CardType
import com.coloros.calendar.widget.CardRoundConstraintLayout

class QuickCardWrapper(
    parent: CardRoundConstraintLayout,
    style: CardStyleType,
    cardType: CardType
) : EventCardView {
    /**
     * The when has no else branch, so adding a CardStyleType value requires a branch here before
     * this compiles. The delegate stays the same for the wrapper's lifetime; showing another style
     * takes another wrapper.
     */
    private val delegate: EventCardView = when (style) {
        CardStyleType.STYLE_DEFAULT -> CardPreviewDefaultPresenter(parent)
        CardStyleType.STYLE_EARS_WHEAT -> EarsWheatCardPresenter(parent)
        CardStyleType.STYLE_UNDER_LINE -> UnderlineCardPreview(parent)
        CardStyleType.STYLE_HEART -> HeartCardPreview(parent)
        CardStyleType.STYLE_TICKET -> TicketCardPreview(parent)
        CardStyleType.STYLE_EMPTY -> EmptyCardPreview(parent, cardType)
    }

    /**
     * Forwarded so setContent and setEmptyLayout in the controller see whether the delegate is the
     * empty card.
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
     * Title, header, subtitle and footer are not passed through, so callers get the interface
     * default null for them from this wrapper regardless of the delegate.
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
