package garsatia.foundation.utils

import log.Logger2

/**
 * The card SDK's log calls and tags. Every call goes to the app's logger [Logger2] under the SDK's
 * [tag]; [always] prints the message whatever the configured level.
 */
object LogConstants {

    /** The log tag of the card SDK. */
    const val tag = "Garsatia"

    /** Logs of the decision module. */
    @JvmField
    val MODULE = ModuleLog("Decision")

    /** Logs of the card tracking events. */
    @JvmField
    val TRACK_TAG = ModuleLog("Track")

    @JvmStatic @JvmOverloads
    fun debug(subTag: String, message: String, always: Boolean = false) = print("d", subTag, message, always)

    @JvmStatic @JvmOverloads
    fun info(subTag: String, message: String, always: Boolean = false) = print("i", subTag, message, always)

    @JvmStatic @JvmOverloads
    fun warn(subTag: String, message: String, always: Boolean = false) = print("w", subTag, message, always)

    @JvmStatic @JvmOverloads
    fun error(subTag: String, message: String, always: Boolean = false) = print("e", subTag, message, always)

    @JvmStatic fun warning(subTag: String, message: String) = warn(subTag, message)
    @JvmStatic fun log(subTag: String, message: String) = info(subTag, message)
    @JvmStatic fun d(subTag: String, message: String) = debug(subTag, message)
    @JvmStatic fun i(subTag: String, message: String) = info(subTag, message)
    @JvmStatic fun w(subTag: String, message: String) = warn(subTag, message)
    @JvmStatic fun e(subTag: String, message: String) = error(subTag, message)
    @JvmStatic @JvmOverloads fun logDebug(subTag: String, message: String, always: Boolean = false) = debug(subTag, message, always)
    @JvmStatic fun logInfo(subTag: String, message: String) = info(subTag, message)
    @JvmStatic fun logError(subTag: String, message: String) = error(subTag, message)
    @JvmStatic fun logI(subTag: String, message: String) = info(subTag, message)
    @JvmStatic fun logE(subTag: String, message: String) = error(subTag, message)

    /** The card SDK's version (the content SDK it is built with carries the same number). */
    private const val SDK_VERSION = "1.1.25"

    /** Set by the host once it knows its own version name; trace tags carry it. */
    @Volatile
    @JvmStatic
    var hostAppVersion: String = ""

    @JvmStatic fun getSdkVersion() = SDK_VERSION
    @JvmStatic fun getSdkHash() = Integer.toHexString(SDK_VERSION.hashCode())
    /** The seedling engine plugin is the card host's; none is installed beside this app. */
    @JvmStatic fun getPluginVersion() = "0"
    @JvmStatic fun getSeedlingPluginInfo() = "seedling plugin version ${getPluginVersion()}"
    @JvmStatic fun getAppVersion() = hostAppVersion

    private fun print(level: String, subTag: String, message: String, always: Boolean) =
        Logger2.log("$tag.$subTag", message, level, always)

    /** The logs of one module of the SDK, tagged with its [name]. */
    class ModuleLog(private val name: String) {
        fun print(subTag: String, message: String) = info("$name.$subTag", message)

        @JvmOverloads
        fun info(subTag: String, message: String, always: Boolean = false) = LogConstants.info("$name.$subTag", message, always)

        @JvmOverloads
        fun error(subTag: String, message: String, always: Boolean = false) = LogConstants.error("$name.$subTag", message, always)
    }
}
