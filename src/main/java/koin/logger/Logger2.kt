package koin.logger

import org.koin.core.logger.Level

abstract class Logger2(
    var level: Level
) {

    /**
     * True when lvl is at or above the configured level.
     */
    fun isEnabledFor(lvl: Level): Boolean =
        level.compareTo(lvl) <= 0

    abstract fun log(level: Level, msg: String)
}
