package app.datacache

import com.heytap.common.LogLevel
import log.Logger2

/**
 * The logger of the network components (remote configuration, host strategies, DNS, tracking):
 * messages below its level are dropped; the rest go to the hook that the host set, or to the app's
 * log when there is none or the hook does not take them.
 */
class CloudLogger(private val level: LogLevel) {

    /** Takes a message of one level; true when it handled it. */
    interface LogHook {
        fun i(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean
        fun w(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean
        fun e(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean
        fun v(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean
        fun d(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean
    }

    private var hook: LogHook? = null

    fun setLogHook(hook: LogHook) {
        this.hook = hook
    }

    fun verbose(tag: String, msg: String) {
        if (level <= LogLevel.LEVEL_VERBOSE && hook?.v(tag, msg, null) != true) Logger2.verbose(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        if (level <= LogLevel.LEVEL_DEBUG && hook?.d(tag, msg, null) != true) Logger2.debug(tag, msg)
    }

    fun info(tag: String, msg: String) {
        if (level <= LogLevel.LEVEL_INFO && hook?.i(tag, msg, null) != true) Logger2.info(tag, msg)
    }

    fun log(tag: String, msg: String) = info(tag, msg)

    fun logDebug(tag: String, msg: String) = debug(tag, msg)

    fun logError(tag: String, msg: String) {
        if (level <= LogLevel.LEVEL_ERROR && hook?.e(tag, msg, null) != true) Logger2.error(tag, msg)
    }
}
