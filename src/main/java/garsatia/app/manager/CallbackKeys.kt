package garsatia.app.manager

/**
 * The keys under which the card managers keep a card's observers.
 */
object CallbackKeys {
    /**
     * Joins the id and the callback's string form with "&". Id "7" gives "7&" followed by
     * callback.toString().
     */
    @JvmStatic
    fun buildCallbackKey(callbackId: String, callback: Any): String = "$callbackId&$callback"
}

/** This callback id's key for [callback]. */
fun String.buildCallbackKey(callback: Any): String = CallbackKeys.buildCallbackKey(this, callback)
