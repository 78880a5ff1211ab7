package logger.ext

import log.Logger2

/** The card SDK's log lines of one tag. */
fun logDebug(tag: String, message: String) = Logger2.debug(tag, message)

fun logInfo(tag: String, message: String) = Logger2.info(tag, message)

fun logError(tag: String, message: String) = Logger2.error(tag, message)
