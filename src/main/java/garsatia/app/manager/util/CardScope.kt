package garsatia.app.manager.util

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import garsatia.foundation.utils.LogConstants

object CardScope : CoroutineScope {
    // Logs uncaught exceptions of coroutines started in this scope
    private val exceptionHandler = (CoroutineExceptionHandler { _, exception ->
        LogConstants.logE("CardScope", "catch exception: ${exception.message}")
    })

    /**
     * The handler only logs the message and sees only uncaught exceptions from launched
     * coroutines; async failures reach the awaiting caller instead.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.Main + exceptionHandler

    /** The scope itself, for the card managers' launches. */
    val scope: CoroutineScope get() = this
}
