/*
 * Shows one event card preview inside the container and swaps it as data, style and background
 * change. createCard picks a wrapper from version and createType, getOrCreateCard caches cards per
 * style, and updateCardView attaches the chosen card. The controller keeps the last data model,
 * last non-empty style and background, so each swap can restyle the new card; setContent,
 * setEmptyLayout and setStyleType all go through updateCardView and then re-apply the background.
 */
package app.card.preview

import app.eventcard.model.CovertDataModel
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle
import com.coloros.calendar.app.event.eventcard.CardStyleType
import com.coloros.calendar.app.event.eventcard.CardType
import com.coloros.calendar.widget.CardRoundConstraintLayout
import log.Logger2

/**
 * - [container] 容器
 * - [cardType] 卡片类型
 * - [version] 版本号
 * - [createType] 创建类型
 */
class CardPreviewController(
    private val container: CardRoundConstraintLayout,
    private val cardType: CardType,
    private val version: Long,
    private val createType: String
) {
    companion object {
        private const val TAG = "CardPreviewController"
    }

    /**
     * Null until the first setContent; while null, updateCardView shows the empty card whatever
     * style is asked for.
     */
    private var dataModel: CovertDataModel? = null
    /**
     * Read only when a click happens, so a listener set after cards exist still works.
     */
    private var emptyClickListener: (() -> Unit)? = null
    private var styleType = CardStyleType.STYLE_DEFAULT
    private var backgroundStyle = CardBackGroundStyle.BACKGROUND_BLUE

    /**
     * Keyed by style, then by version; version is fixed per controller, so each style holds at
     * most one card. It must stay declared before currentCard, whose initializer reads it.
     */
    private val cardCache: MutableMap<CardStyleType, MutableMap<Long, EventCardView>> =
        mutableMapOf()

    private fun createCard(type: CardStyleType): EventCardView {
        // A version above 1000038 wins over createType; only at or below it does "type_quick" pick
        // the quick wrapper.
        return if (version > 1000038) {
            NewCardWrapper(container, type, cardType)
        } else if (createType == "type_quick") {
            QuickCardWrapper(container, type, cardType)
        } else {
            OldCardWrapper(container, type, cardType)
        }
    }

    /**
     * Starts as the STYLE_DEFAULT card, not the empty card, and is attached at once.
     */
    private var currentCard: EventCardView? = getOrCreateCard(styleType).also {
        container.addView(it.rootLayout)
    }

    private fun getOrCreateCard(
        type: CardStyleType,
    ): EventCardView {
        val cardMap = cardCache.getOrPut(type) { mutableMapOf() }
        return cardMap.getOrPut(version) {
            createCard(type).also {
                it.setOnClickListener { view ->
                    emptyClickListener?.invoke()
                }
            }
        }
    }

    fun setBackgroundStyle(style: CardBackGroundStyle) {
        Logger2.logd(TAG, "setBackGroundStyle style: " + style)
        backgroundStyle = style
        currentCard?.setBackgroundStyle(style)
    }

    fun setContent(covertDataModel: CovertDataModel) {
        Logger2.logd(TAG, "setContent, covertDataModel: $covertDataModel")
        dataModel = covertDataModel
        // Example: setStyleType(STYLE_HEART) with no data shows the empty card but stores
        // STYLE_HEART; the next setContent finds the empty view here and switches to the heart
        // card before binding.
        if (currentCard?.isEmptyView == true) {
            updateCardView(styleType)
            setBackgroundStyle(backgroundStyle)
        }
        currentCard?.bindData(covertDataModel)
    }

    fun setEmptyLayout() {
        Logger2.logd(TAG, "setEmptyLayout")
        if (currentCard?.isEmptyView == false) {
            updateCardView(CardStyleType.STYLE_EMPTY)
            setBackgroundStyle(backgroundStyle)
        }
    }

    fun setEmptyClickListener(listener: (() -> Unit)?) {
        this.emptyClickListener = listener
    }

    fun setStyleType(style: CardStyleType) {
        Logger2.logd(TAG, "setStyleType, style: $style")
        updateCardView(style)
        setBackgroundStyle(backgroundStyle)
    }

    internal fun updateCardView(style: CardStyleType) {
        Logger2.logd(TAG, "updateCardView: $style  version: $version")
        // The empty style is never stored, so after setEmptyLayout a later setContent returns to
        // the last real style.
        if (styleType != style && style != CardStyleType.STYLE_EMPTY) {
            styleType = style
        }
        currentCard = if (dataModel != null && style != CardStyleType.STYLE_EMPTY) {
            getOrCreateCard(style)
        } else {
            getOrCreateCard(CardStyleType.STYLE_EMPTY)
        }
        // Views are swapped only when the chosen root has no parent; reselecting the card already
        // shown leaves the container as it is.
        currentCard?.rootLayout?.also { rootLayout ->
            if (rootLayout.parent == null) {
                container.removeAllViews()
                container.addView(rootLayout)
            }
        }
    }
}
