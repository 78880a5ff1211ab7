package rule

/**
 * What an event's rule asks of it: to be uploaded at once, and in real time.
 */
data class EventFlags(val isInstantEvent: Boolean = false, val isRealTime: Boolean = false)
