package garsatia.foundation.utils

/** The group card SDK's log lines, on the card SDK's log. */
object PantaLog {
    @JvmStatic fun d(tag: String, message: String) = LogConstants.debug(tag, message)

    @JvmStatic fun i(tag: String, message: String) = LogConstants.info(tag, message)
}
