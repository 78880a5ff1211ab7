/*
 * Abstract logger with a mutable minimum level; isEnabledFor accepts that level and above.
 */
package koin.logger

import org.koin.core.logger.Level

abstract class Logger(
    var level: Level
) {

    fun isEnabledFor(lvl: Level): Boolean =
        level.compareTo(lvl) <= 0

    abstract fun log(level: Level, msg: String)
}
