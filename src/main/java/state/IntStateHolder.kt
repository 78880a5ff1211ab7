package state

/**
 * Buffers one pending integer and hands it to the listener on invoke, then resets it. -1 marks
 * that nothing is pending, so it is never delivered.
 */
class IntStateHolder(private val listener: IntListener) : StateHolder<Int> {

	private var value: Int = -1

	fun setValue(value: Int) {
		this.value = value
	}

	override fun clear() {
		value = -1
	}

	override fun invoke() {
		if (value != -1) {
			listener.onChanged(value)
			value = -1
		}
	}

	override fun set(t: Int) {
		setValue(t)
	}

	interface IntListener {
		fun onChanged(value: Int)
	}

	companion object {
		
	}
}
