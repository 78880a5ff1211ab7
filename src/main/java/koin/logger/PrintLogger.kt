package koin.logger

import org.koin.core.logger.Level

/**
 * Simple Level Console Logger
 * With prefix
 */
class PrintLogger(level: Level) : Logger(level) {

    /** A message at WARNING and above prints to stderr, any other to stdout. */
    override fun log(level: Level, msg: String) {
        (if (level >= Level.WARNING) System.err else System.out).println("[$level] [Koin] $msg")
    }
}
