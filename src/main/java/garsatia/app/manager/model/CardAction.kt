package garsatia.app.manager.model

/**
 * What a card asks of its card server: the [action] (2: a life-cycle step, named by param
 * "life_circle"), its parameters, and whether the server must fetch anew and tell the card.
 */
data class CardAction(
    val action: Int,
    val param: Map<String, String>? = null,
    val shouldForceFetch: Boolean = false,
    val shouldNotify: Boolean = true
)
