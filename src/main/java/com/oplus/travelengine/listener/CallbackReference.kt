package com.oplus.travelengine.listener

import android.os.Handler
import android.os.Looper

/**
 * Wraps a callback and invokes an optional timeout callback if the wrapped callback
 * has not been consumed within the timeout period.
 */
internal class CallbackReference<T>(
    /**
     * The actual callback to be invoked. Set to null after being consumed when clearing is requested.
     */
    private var callback: T?,

    /**
     * An optional function to be called if the main callback has not been consumed
     * within the timeout period. It is passed the original callback.
     */
    private var timeoutCallback: ((T?) -> Unit)? = null
) {
    /**
     * A lazy-initialized [Handler] running on the main thread, used for scheduling the timeout task.
     */
    private val timeoutHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The duration in milliseconds to wait before triggering the timeout callback.
     */
    private val timeoutMillis: Long = 10000L

    /**
     * A [Runnable] that executes the timeout logic if the callback hasn't been consumed.
     */
    private val timeoutTask: Runnable = Runnable {
        onTimeout(this)
    }

    /**
     * Tracks the current status of this callback.
     *
     * - State = 0: The default state;
     * - State = 1: The callback has timed out;
     * - State = 2: The callback has been consumed.
     *
     */
    private var state = 0

    init {
        // The 10000 ms countdown starts at construction, not at first use.
        scheduleTimeout()
    }

    /**
     * Call to schedule the timeout logic. It resets the internal state and posts the
     * timeout task to the handler. Does nothing when there is no timeout callback.
     */
    private fun scheduleTimeout() {
        if (timeoutCallback != null) {
            synchronized(this) {
                state = 0
            }
            // Schedules the timeout task to be run after 'timeoutMillis' milliseconds.
            timeoutHandler.postDelayed(timeoutTask, timeoutMillis)
        }
    }

    /**
     * Consumes the underlying callback in a thread-safe manner.
     *
     * If the timeout has already fired, the state is reset and [block] is not executed.
     */
    fun consume(clear: Boolean = true, block: (T?) -> Unit) {
        synchronized(this) {
            // A consume arriving after the timeout fired is dropped without running block, and
            // state returns to 0 so a later consume call runs normally.
            if (state == 1) {
                state = 0
                return
            }
            state = 2
        }

        // Cancel any scheduled timeout task since the callback was consumed successfully.
        if (timeoutCallback != null) {
            timeoutHandler.removeCallbacks(timeoutTask)
        }

        // block runs outside the lock; with clear false the reference is kept, so a later consume
        // passes the same callback.
        block(callback)
        // Clear the underlying callback reference to help with garbage collection.
        if (clear) {
            callback = null
        }
    }

    /**
     * A private function that is invoked when the timeout period expires.
     *
     * It checks if the callback was already consumed. If not, it marks the state
     * as timed out and invokes the [timeoutCallback].
     *
     * @param reference The [CallbackReference] instance that timed out.
     */
    private fun onTimeout(reference: CallbackReference<T>) {
        synchronized(reference) {
            // Only the default state may time out; if consume already set state 2, the timeout
            // callback is skipped.
            if (state != 0) {
                return
            }
            state = 1
        }
        // Runs on the main thread outside the lock, and is passed the callback even though it was
        // never consumed.
        timeoutCallback?.invoke(callback)
    }
}
