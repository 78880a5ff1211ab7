/*
 * Stores a pending visibility and, on invoke, reports VISIBLE or INVISIBLE to the listener. Any
 * other state, including none, reports nothing.
 */
package state

import garsatia.app.instant.internal.VisibilityState

class VisibilityStateHolder(private val listener: VisibilityListener) : StateHolder<VisibilityState> {

	private var visibility: VisibilityState? = null

	override fun clear() {
		visibility = null
	}

	override fun invoke() {
		when (visibility) {
			VisibilityState.VISIBLE -> listener.onVisible()

			VisibilityState.INVISIBLE -> listener.onInvisible()

			else -> {}
		}
		// Resetting to INIT rather than null still makes a repeated invoke report nothing.
		visibility = VisibilityState.INIT
	}

	override fun set(t: VisibilityState) {
		visibility = t
	}

	interface VisibilityListener {
		fun onVisible()
		fun onInvisible()
	}
}
