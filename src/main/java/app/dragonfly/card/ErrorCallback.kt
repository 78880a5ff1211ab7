/*
 * Declares the callback that reports a card's error code by card name.
 */
package app.dragonfly.card

interface ErrorCallback {
    fun onCall(cardName: String, code: Int)
}
