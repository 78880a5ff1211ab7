/*
 * Callback contract that delivers either a nullable, untyped List result or an error.
 */
package app.callback

interface ListCallback {

    fun invoke(result: List<*>?)

    fun onError(e: Throwable)

}
