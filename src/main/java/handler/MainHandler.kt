package handler

import android.os.Handler
import android.os.Looper

/** The handler of the main thread, shared. */
object MainHandler {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun get(): Handler = handler
}
