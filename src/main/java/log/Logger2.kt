/*
 * Routes every logging call, through many alias methods, into one private output step. That step
 * filters by the configured level, formats the text and tag, and passes the result to the printer
 * and to a buffered file writer. The config, printer, log directory and writer are shared state in
 * this object. initialize swaps the config and printer and closes the writer, and attachContext
 * sets the directory that file output needs. File writes and writer changes run under the object's
 * lock, while console printing does not.
 */
package log

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's logger. Levels follow [LogConfig]: 1 verbose, 2 debug, 3 info, 4 warn, 5 error;
 * a message below the configured level is dropped. Messages go to the printer when the console is on
 * and to files/log/<tag>.log when the file is on and a context was given.
 */
object Logger2 {

    /**
     * The internal scale is one below Android's Log priorities, so output and the level property
     * add 1: WARN 4 becomes 5, which is Log.WARN.
     */
    private const val VERBOSE = 1
    private const val DEBUG = 2
    private const val INFO = 3
    private const val WARN = 4
    private const val ERROR = 5

    private var config = LogConfig.Builder().build()
    private var printer = DefaultLogPrinter()
    /**
     * Stays null until attachContext runs, and write returns without writing while it is null,
     * even when file output is enabled.
     */
    private var logDir: File? = null

    /** The application context, set by [attachContext] or [initialize]. */
    @JvmStatic
    lateinit var context: Context
        /**
         * Reading it before attachContext runs throws UninitializedPropertyAccessException, and
         * initialize with a null context never sets it.
         */
        private set
    /**
     * write opens it lazily and keeps it open across calls, and initialize closes and clears it;
     * every access holds the object's lock.
     */
    private var writer: Writer? = null

    @JvmStatic
    val isDebug: Boolean
        get() = config.level <= DEBUG

    /** True once [initialize] (or [configure], [init]) has run. */
    @JvmStatic
    var isInitialized = false
        private set

    /** Whether messages go to the console. */
    @JvmStatic
    val enabled: Boolean
        get() = config.consoleEnabled

    /** The Android log priority (Log.VERBOSE...) of the lowest level printed. */
    @JvmStatic
    val level: Int
        get() = config.level + 1

    /** The message as printed by callers that log on their own: prefixed with the thread. */
    @JvmStatic
    fun format(message: String?): String = "[" + Thread.currentThread().name + "] " + message.orEmpty()

    @JvmStatic
    fun isDebugEnabled(): Boolean = isDebug

    @JvmStatic
    fun isDebuggable(): Boolean = isDebug

    /**
     * Omitted arguments keep the current config and printer, so a call with only a context
     * attaches it and resets the writer.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context?, config: LogConfig = this.config, printer: DefaultLogPrinter = this.printer) {
        synchronized(this) {
            // Closing pushes out any buffered lines, and the next write reopens the file, so a
            // changed config.tag also changes the file name.
            writer?.close()
            writer = null
            this.config = config
            this.printer = printer
            isInitialized = true
            // A null context leaves the earlier context and log directory in place.
            context?.let { attachContext(it) }
        }
    }

    @JvmStatic
    fun attachContext(context: Context) {
        // Falls back to the given context when applicationContext is null; the directory below
        // uses the given context's filesDir.
        this.context = context.applicationContext ?: context
        logDir = File(context.filesDir, "log")
    }

    @JvmStatic
    fun configure(context: Context?, config: LogConfig, printer: DefaultLogPrinter) = initialize(context, config, printer)

    @JvmStatic
    fun init(config: LogConfig) = initialize(null, config, printer)

    @JvmStatic
    fun flush() {
        // The writer is buffered, so lines can stay in memory until this call, a later initialize,
        // or a full buffer.
        synchronized(this) { writer?.flush() }
    }

    @JvmStatic
    @JvmOverloads
    fun verbose(tag: String?, message: String?, tr: Throwable? = null) = output(VERBOSE, tag, message, tr)

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String?, message: String?, tr: Throwable? = null) = output(DEBUG, tag, message, tr)

    @JvmStatic
    @JvmOverloads
    fun info(tag: String?, message: String?, tr: Throwable? = null) = output(INFO, tag, message, tr)

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String?, message: String?, tr: Throwable? = null) = output(WARN, tag, message, tr)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String?, message: String?, tr: Throwable? = null) = output(ERROR, tag, message, tr)

    /**
     * The throwable's message becomes the text; a null throwable gives an empty message and no
     * stack trace.
     */
    @JvmStatic
    fun error(tag: String?, tr: Throwable?) = output(ERROR, tag, tr?.message, tr)

    /** Logs the message at debug level with the [depth] frames that called it. */
    @JvmStatic
    @JvmOverloads
    fun trace(tag: String?, message: String? = "", depth: Int = 0) {
        // Returning here avoids building a Throwable for a line that output would drop under the
        // same DEBUG test.
        if (!isDebug) return
        // drop(1) removes trace's own frame, so the first kept frame is its caller, which may be
        // one of the alias methods below; the default depth of 0 keeps no frames.
        val frames = Throwable().stackTrace.drop(1).take(depth)
        // With message "x" and frames A and B, the text is "x\n\tat A\n\tat B"; the prefix adds
        // the first separator only when frames exist.
        output(DEBUG, tag, frames.joinToString("\n\tat ", prefix = message.orEmpty() + if (frames.isEmpty()) "" else "\n\tat "), null)
    }

    /** Logs at the level that [level] names: "v", "d", "i", "w" or "e"; [always] logs it whatever the configured level. */
    @JvmStatic
    @JvmOverloads
    fun log(tag: String?, message: String?, level: String = "i", always: Boolean = false) {
        // Any other string, including "i", an empty string or an upper-case letter, falls back to
        // INFO.
        val priority = when (level) {
            "v" -> VERBOSE
            "d" -> DEBUG
            "w" -> WARN
            "e" -> ERROR
            else -> INFO
        }
        // The always branch goes straight to the printer: it skips the level filter and
        // consoleEnabled, writes nothing to file, and uses the tag without the config.tag prefix.
        if (always) printer.print(priority + 1, tag ?: config.tag, message.orEmpty()) else output(priority, tag, message, null)
    }

    @JvmStatic
    fun log(tag: String?, message: String?, depth: Int) = trace(tag, message, depth)

    @JvmStatic
    fun log(message: String?) = info(config.tag, message)

    /** Logs at [level] of [LogConfig]'s scale. */
    @JvmStatic
    fun log(message: String?, level: Int) = output(level, config.tag, message, null)

    @JvmStatic
    fun debug(message: String?) = debug(config.tag, message)

    @JvmStatic
    fun info(message: String?) = info(config.tag, message)

    @JvmStatic
    fun debug(tag: String?, message: String?, depth: Int) = trace(tag, message, depth)

    @JvmStatic
    fun info(tag: String?, message: String?, depth: Int) = trace(tag, message, depth)

    @JvmStatic
    fun exception(tag: String?, tr: Throwable?) = error(tag, tr)

    @JvmStatic
    fun exception(tag: String?, message: String?, tr: Throwable?) = error(tag, message, tr)

    // The same levels under the other names that the callers use.
    @JvmStatic @JvmOverloads fun v(tag: String?, message: String?, tr: Throwable? = null) = verbose(tag, message, tr)
    @JvmStatic @JvmOverloads fun d(tag: String?, message: String?, tr: Throwable? = null) = debug(tag, message, tr)
    @JvmStatic @JvmOverloads fun i(tag: String?, message: String?, tr: Throwable? = null) = info(tag, message, tr)
    @JvmStatic @JvmOverloads fun w(tag: String?, message: String?, tr: Throwable? = null) = warn(tag, message, tr)
    @JvmStatic @JvmOverloads fun e(tag: String?, message: String?, tr: Throwable? = null) = error(tag, message, tr)
    @JvmStatic fun e(tag: String?, tr: Throwable?) = error(tag, tr)
    @JvmStatic fun d(message: String?) = debug(config.tag, message)
    @JvmStatic fun d(tag: String?, message: String?, depth: Int) = trace(tag, message, depth)
    /**
     * With subTag "Net" and message "ok", the text is "Net: ok"; a null in either shows as "null".
     */
    @JvmStatic fun d(tag: String?, subTag: String?, message: String?) = debug(tag, "$subTag: $message")
    @JvmStatic fun h(tag: String?, message: String?) = info(tag, message)
    @JvmStatic fun o(tag: String?, message: String?) = error(tag, message)
    @JvmStatic fun x(tag: String?, message: String?) = debug(tag, message)
    @JvmStatic fun l(tag: String?, message: String?) = debug(tag, message)
    @JvmStatic fun P(tag: String?, message: String?) = warn(tag, message)
    @JvmStatic fun f(message: String?) = debug(config.tag, message)
    @JvmStatic fun logd(tag: String?, message: String?) = debug(tag, message)
    @JvmStatic fun logi(tag: String?, message: String?) = info(tag, message)
    @JvmStatic fun logInfo(tag: String?, message: String?) = info(tag, message)
    @JvmStatic fun logWarning(tag: String?, message: String?) = warn(tag, message)
    @JvmStatic fun notice(tag: String?, message: String?) = info(tag, message)
    @JvmStatic fun logDebug(message: String?) = debug(config.tag, message)
    @JvmStatic fun logError(message: String?) = error(config.tag, message)
    @JvmStatic fun logWarn(tag: String?, message: String?) = warn(tag, message)
    @JvmStatic fun warning(tag: String?, message: String?) = warn(tag, message)
    @JvmStatic fun warning(message: String?) = warn(config.tag, message)
    @JvmStatic fun v(message: String?) = verbose(config.tag, message)
    @JvmStatic fun logi2(tag: String?, message: String?) = info(tag, message)
    @JvmStatic fun errorWithThrowable(tag: String?, message: String?, tr: Throwable?) = error(tag, message, tr)
    @JvmStatic @JvmOverloads fun logError(tag: String?, message: String?, t: Throwable? = null) = error(tag, message, t)
    @JvmStatic fun logError(tag: String?, t: Throwable?) = error(tag, t)
    @JvmStatic fun warnThrowable(tag: String?, message: String?, tr: Throwable?) = warn(tag, message, tr)
    @JvmStatic fun errorWithCause(tag: String?, message: String?, tr: Throwable?) = error(tag, message, tr)
    @JvmStatic fun logThrowable(tag: String?, message: String?, tr: Throwable?) = error(tag, message, tr)
    @JvmStatic fun logWithThrowable(tag: String?, message: String?, tr: Throwable?) = error(tag, message, tr)
    @JvmStatic fun logException(tag: String?, tr: Throwable?) = error(tag, tr)
    @JvmStatic fun printError(tag: String?, tr: Throwable?, message: String?) = error(tag, message, tr)
    @JvmStatic fun printException(tag: String?, tr: Throwable?) = error(tag, tr)
    /**
     * Prints at Log.INFO whatever the configured level or console flag, and never writes to the
     * file.
     */
    @JvmStatic fun infoAlways(tag: String?, message: String?) = printer.print(Log.INFO, tag ?: config.tag, message.orEmpty())
    @JvmStatic fun logWithTag(tag: String?, message: String?) = info(tag, message)
    @JvmStatic fun logMessage(message: String?) = info(config.tag, message)
    @JvmStatic fun record(tag: String?, message: String?) = debug(tag, message)
    @JvmStatic @JvmOverloads fun logDebug(tag: String?, message: String?, depth: Int = 0) = trace(tag, message, depth)
    @JvmStatic fun logEvent(tag: String?, message: String?, depth: Int) = trace(tag, message, depth)
    @JvmStatic fun logWithCount(tag: String?, message: String?, depth: Int) = trace(tag, message, depth)
    @JvmStatic fun traceStack(tag: String?, message: String?, depth: Int) = trace(tag, message, depth)
    @JvmStatic @JvmOverloads fun print(tag: String?, message: String?, level: String = "i") = log(tag, message, level)
    @JvmStatic fun print(message: String?) = info(config.tag, message)
    /**
     * Formats with the default locale even when info will drop the line; a mismatched format
     * throws IllegalFormatException here.
     */
    @JvmStatic fun printf(tag: String?, format: String, vararg args: Any?) = info(tag, String.format(format, *args))

    private fun output(level: Int, tag: String?, message: String?, tr: Throwable?) {
        // Filters on the internal scale: with a config level of 3, debug (2) is dropped and info
        // (3) passes.
        if (level < config.level) return
        // The stack trace starts on a new line, so an empty message gives text that begins with a
        // line break.
        val text = (if (tr == null) message.orEmpty() else message.orEmpty() + "\n" + Log.getStackTraceString(tr))
            .let { if (config.showBorder) it.lines().joinToString("\n") { line -> "│ $line" } else it }
        // With config.tag "App", tag "Net" gives "App.Net"; a null or empty tag gives just "App".
        val fullTag = if (tag.isNullOrEmpty()) config.tag else config.tag + "." + tag
        if (config.consoleEnabled) {
            printer.print(level + 1, fullTag, text)
        }
        if (config.fileEnabled) {
            write(fullTag, text)
        }
    }

    private fun write(tag: String, text: String) {
        // The lock keeps the lazy open and each write from interleaving with initialize, flush and
        // writes from other threads.
        synchronized(this) {
            val dir = logDir ?: return
            // Any I/O failure is swallowed; if opening failed, the writer stays null and the next
            // call tries again.
            runCatching {
                // Opens in append mode and creates the directory when needed; the file is named
                // after config.tag, so all message tags share one file.
                val out = writer ?: FileWriter(File(dir.apply { mkdirs() }, config.tag + ".log"), true).buffered().also { writer = it }
                // Each line is stamped with month-day and time to the millisecond; Locale.US keeps
                // the digits ASCII whatever the device locale.
                out.write(SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(Date()) + " " + tag + ": " + text + "\n")
            }
        }
    }
}

/**
 * These top-level shortcuts forward to the logger's debug, warn and error with the same arguments.
 */
@JvmOverloads
fun logd(tag: String?, message: String?, tr: Throwable? = null) = Logger2.debug(tag, message, tr)

@JvmOverloads
fun logw(tag: String?, message: String?, tr: Throwable? = null) = Logger2.warn(tag, message, tr)

@JvmOverloads
fun loge(tag: String?, message: String?, tr: Throwable? = null) = Logger2.error(tag, message, tr)
