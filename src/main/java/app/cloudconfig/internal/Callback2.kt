/*
 * Delivers an asynchronous outcome as either a result value or a failure throwable.
 */
package app.cloudconfig.internal

interface Callback2<Out> {
    fun onResult(result: Out)

    fun onFailure(throwable: Throwable)
}
