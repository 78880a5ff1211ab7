package state

import garsatia.app.instant.InstantCardCallback

/**
 * Holds one pending callback value and passes it to the supplied function on invoke, at most once
 * per set. clear drops the stored value.
 */
class CallbackStateHolder(private val callback: (InstantCardCallback) -> Unit) : StateHolder<InstantCardCallback> {

	private var hasValue = false
	private var value: InstantCardCallback? = null

	override fun clear() {
		value = null
	}

	override fun invoke() {
		if (!hasValue) return
		value?.let(callback)
		hasValue = false
	}

	override fun set(t: InstantCardCallback) {
		value = t
		hasValue = true
	}
}
