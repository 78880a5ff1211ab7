package garsatia.app.manager

/**
 * Joins the id and the callback's string form with "&". Id "7" gives "7&" followed by
 * callback.toString().
 */
fun buildCallbackKey(callbackId: String, callback: Any): String = "$callbackId&$callback"
