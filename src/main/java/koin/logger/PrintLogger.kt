package koin.logger

import java.io.PrintStream

import org.koin.core.logger.Level

/**
 * Simple Level Console Logger
 * With prefix
 */
class PrintLogger(level: Level) : Logger2(level) {

    /**
     * Chosen once from the constructor level: WARNING and above print to stderr.
     */
    private val output: PrintStream =
        if (level >= Level.WARNING) System.err else System.out

    override fun log(level: Level, msg: String) {
        output.println("[$level] [Koin] $msg")
    }
}
