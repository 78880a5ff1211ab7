package com.oplus.utrace.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.util.Base64
import com.oplus.pellanor.sdk.PellaNorApp
import com.oplus.utrace.sdk.internal.LogSink
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic

/**
 * Internal utility functions.
 *
 * This object contains:
 * - ID generation and encoding helpers.
 * - Process-level helpers.
 * - Parcelable marshalling helpers.
 * - Shared common looper/executor helpers.
 */
internal object TraceUtil {
    /**
     * Starts at a random value below Short.MAX_VALUE so the counter differs between process
     * starts.
     */
    private val spanCounter = AtomicInteger((Math.random() * Short.MAX_VALUE).toInt())
    private val myPidLazy = lazy { Process.myPid() }
    private val defaultSpanIdLazy = lazy { createDefaultSpanId() }
    private val commonExecutorLazy = lazy { Executors.newCachedThreadPool() }
    private val commonLooperLazy = lazy { startNewLooper2("PellaNor.Sdk.CommonLooper") }
    private val commonThreadHandlerLazy = lazy { Handler(commonLooper) }

    val commonExecutor: ExecutorService get() = commonExecutorLazy.value
    val commonLooper: Looper get() = commonLooperLazy.value
    val commonThreadHandler: Handler get() = commonThreadHandlerLazy.value
    val defaultSpanId: String get() = defaultSpanIdLazy.value
    val myPid: Int get() = myPidLazy.value

    @JvmStatic
    fun getSharedDefaultSpanId(): String = defaultSpanId

    private fun createDefaultSpanId(): String = createProcessId()

    @JvmStatic
    fun decodeBase64(text: String): ByteArray {
        // Malformed input yields an empty array instead of an exception.
        return try {
            Base64.decode(text, Base64.DEFAULT)
        } catch (_: Throwable) {
            ByteArray(0)
        }
    }

    @JvmStatic
    fun encodeBase64(data: ByteArray): String = Base64.encodeToString(data, Base64.DEFAULT)

    @JvmStatic
    fun toLogSpanId(spanId: String?): String {
        // A null spanId maps to the shared per-process default id.
        return spanId?.let { "s_$it" } ?: defaultSpanId
    }

    /**
     * Generates a trace id in the format:
     * `7f000001${timeMs}${counter}${pid}`.
     */
    @JvmStatic
    fun generateTraceId(): String {
        // The counter is masked to its low 12 bits and offset by 1000, so it always prints as four
        // digits from 1000 to 5095. The pid is zero-padded to at least five digits. Example: time
        // 123456789012, counter 5000 and pid 321 give "7f000001" + "123456789012" + "1904" +
        // "00321".
        return String.format(
            Locale.ENGLISH,
            "7f000001%d%d%05d",
            System.currentTimeMillis(),
            1000 + (spanCounter.getAndIncrement() and 0x0000_0FFF),
            myPid
        )
    }

    @JvmStatic
    fun buildLogPrefix(that: Any? = null): String {
        return "[${PellaNorApp.moduleName}|${ProcessUtil.getProcessName(PellaNorApp.context)}]"
    }

    @JvmStatic
    fun createProcessId(): String {
        // The identity hash of the class loader tells apart copies of this class loaded in one
        // process; the class object is used when the loader is null. Example: pid 1234 and hash
        // 0x1a2b give "p_1234_1a2b".
        val classLoader = this::class.java.classLoader ?: this::class.java
        val identityHash = System.identityHashCode(classLoader)
        return "p_${myPid}_${Integer.toHexString(identityHash)}"
    }

    /**
     * Serializes a [Parcelable] into byte array.
     */
    @JvmStatic
    fun marshallParcelable(parcelable: Parcelable): ByteArray {
        val parcel = Parcel.obtain()
        parcelable.writeToParcel(parcel, 0)
        val data = parcel.marshall()
        parcel.recycle()
        return data
    }

    /**
     * Restores a [Parcelable] object from its marshalled byte array.
     */
    @JvmStatic
    fun <T> unmarshallParcelable(creator: Parcelable.Creator<T>, data: ByteArray): T {
        val parcel = Parcel.obtain()
        parcel.unmarshall(data, 0, data.size)
        // unmarshall leaves the position at the end of the data; without rewinding,
        // createFromParcel would read from there.
        parcel.setDataPosition(0)
        val result = creator.createFromParcel(parcel)
        parcel.recycle()
        return result
    }

    /**
     * Shuts down the shared executor, clears pending handler messages and
     * quits the common looper unless it runs on the main thread.
     */
    @JvmStatic
    fun shutdownCommonThreads() {
        // Reading these properties creates the executor, looper and handler if they were never
        // used before.
        commonExecutor.shutdown()
        commonThreadHandler.removeCallbacksAndMessages(null)
        val looper = commonLooper
        val mainLooperThread = Looper.getMainLooper().thread
        // startNewLooper2 can fall back to the main looper, which must not be quit.
        if (looper.thread != mainLooperThread) {
            looper.quit()
        }
    }

    /**
     * Starts a dedicated handler thread.
     *
     * @param name thread name.
     * @param defVal fallback looper if thread start fails.
     */
    @JvmStatic
    fun startNewLooper2(name: String, defVal: Looper = Looper.getMainLooper()): Looper {
        return runCatching {
            val thread = HandlerThread(name)
            thread.start()
            thread.looper
        }.getOrElse {
            Logs.error("PellaNor.Sdk.Utils", "startNewLooper($name): $it")
            defVal
        }
    }

    /**
     * Returns true only when:
     * - SDK is enabled,
     * - app context exists,
     * - both [LogSink] checks pass.
     */
    @JvmStatic
    fun isTraceEnabled(): Boolean {
        if (!PellaNorApp.mEnabled || PellaNorApp.context == null) {
            return false
        }
        val logSink = LogSink
        return logSink.isAvailable() && logSink.isEnabled()
    }
}
