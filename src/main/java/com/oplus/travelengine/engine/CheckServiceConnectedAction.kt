/*
 * Action that, when invoked, destroys the engine it was given.
 */
package com.oplus.travelengine.engine

internal class CheckServiceConnectedAction(private val engine: ServiceEngine) : Function0<Unit> {
    override fun invoke() {
        engine.destroy()
    }
}
