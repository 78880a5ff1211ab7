package garsatia.app

/**
 * A card's subscription to its host: a card is subscribed before it is created and unsubscribed
 * when the host drops it.
 */
interface ICardLifecycle {
    fun onSubscribe()

    fun onUnsubscribe()

    /** Where a card's life cycle stands. */
    enum class LifeCycleValue {
        Unknown,
        Subscribed,
        Created,
        Shown,
        Hidden,
        Destroyed,
        Unsubscribed
    }
}
