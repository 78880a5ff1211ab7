/*
 * Shared contract: set stores a pending value, clear drops it, invoke handles it.
 */
package state

interface StateHolder<T> {
	fun set(t: T)
	fun clear()
	operator fun invoke()
}
