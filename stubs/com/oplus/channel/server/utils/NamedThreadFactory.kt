/*
 * Stand-in for the card data-channel server SDK (com.oplus.channel.server) that the card hosts
 * ship: a thread factory whose threads are called "<name>-<n>".
 */
package com.oplus.channel.server.utils

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(private val name: String) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread = Thread(runnable, name + "-" + count.incrementAndGet())
}
