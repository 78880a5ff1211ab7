package garsatia.app.bean

/**
 * SOURCE retention means this annotation is gone at runtime, so only the constants remain.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CardCreateType {
    companion object {
        const val SUBSCRIBE = 1
        const val RECOMMEND = 2

        internal val DES_CARD_CREATE_TYPE = mapOf(
            SUBSCRIBE to "subscribe",
            RECOMMEND to "recommend"
        )
    }
}

/** How a card was created: a recommended card, or one the user subscribed to. */
fun Boolean.toCreateType(): Int = if (this) CardCreateType.RECOMMEND else CardCreateType.SUBSCRIBE
