/*
 * Stores one pending message bundle. On invoke it forwards all of the bundle's sends, then all of
 * its replies, to the listener and then discards the bundle.
 */
package state

class MessageStateHolder(private val listener: MessageListener) : StateHolder<MessageBundle> {

	private var bundle: MessageBundle? = null

	override fun clear() {
		bundle = null
	}

	override fun invoke() {
		bundle?.let {
			for ((key, value) in it.sends) {
				listener.sendMessage(key, value)
			}
			for ((key, value) in it.replies) {
				listener.replyMessage(key, value)
			}
		}
		bundle = null
	}

	override fun set(t: MessageBundle) {
		bundle = t
	}

	interface MessageListener {
		fun sendMessage(cmd: Int, json: String)
		fun replyMessage(cmd: Int, json: String)
	}
}
