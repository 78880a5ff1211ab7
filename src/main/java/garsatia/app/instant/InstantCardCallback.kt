package garsatia.app.instant

/**
 * Gets the messages that an instant card sends to its host: a [code] and its JSON [data].
 */
interface InstantCardCallback {
    fun onMessage(code: Int, data: String)
}
