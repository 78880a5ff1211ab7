package state

/** The messages that a MessageStateHolder delivers: command to JSON, sends before replies. */
data class MessageBundle(
	val sends: Map<Int, String> = emptyMap(),
	val replies: Map<Int, String> = emptyMap()
)
