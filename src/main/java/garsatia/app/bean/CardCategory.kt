package garsatia.app.bean

/**
 * How a card is rendered: a native app card, an instant (quick app) card or a seedling card.
 */
enum class CardCategory {
    UNKNOWN,
    APP,
    INSTANT,
    SEEDLING,
    APP_DRAGONFLY;

    /**
     * The category code of the card configs: 1 instant, 2 app, 3 seedling (CardInfoMapper reads them back).
     */
    fun toCategoryInt(): Int = when (this) {
        INSTANT -> 1
        APP, APP_DRAGONFLY -> 2
        SEEDLING -> 3
        UNKNOWN -> 0
    }
}
