/*
 * Checks CallbackReference against Robolectric's main looper. A reference built with a time-out
 * block hands the listener to that block unless consume comes first. Consume hands the listener to
 * its own block and then clears it, unless clear = false keeps it for the next consume.
 */
package com.oplus.travelengine.listener

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The travel engine's answer-or-time-out rule: a listener hears either the engine's answer or the 10 s time-out, once. */
@RunWith(RobolectricTestRunner::class)
class CallbackReferenceTest {

    private val heard = mutableListOf<String>()

    private fun reference() = CallbackReference("listener") { heard.add("timeout:$it") }

    /**
     * Moves the main looper's clock forward and runs what falls due, so the time-out fires without
     * real waiting.
     */
    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun anAnswerInTimeCancelsTheTimeOut() {
        val reference = reference()
        pass(5)
        reference.consume { heard.add("answer:$it") }
        pass(10)
        // Cleared once consumed: a second answer finds no listener.
        reference.consume { heard.add("again:$it") }
        assertEquals(listOf("answer:listener", "again:null"), heard)
    }

    @Test
    fun aLateAnswerAfterTheTimeOutIsDropped() {
        val reference = reference()
        pass(10)
        // Once the time-out has fired, consume does not run its block at all, whereas after a
        // cleared answer it runs it with null.
        reference.consume { heard.add("answer:$it") }
        assertEquals(listOf("timeout:listener"), heard)
    }

    @Test
    fun anAnswerKeptUnclearedReachesTheListenerAgain() {
        val reference = CallbackReference("listener")
        reference.consume(clear = false) { heard.add("first:$it") }
        reference.consume { heard.add("second:$it") }
        assertEquals(listOf("first:listener", "second:listener"), heard)
    }
}
