// Stand-in for the remote configuration SDK's Scheduler (com.heytap.nearx.cloudconfig.observable): runs work
// on the I/O pool of the SDK's later version (com.oplus.nearx.cloudconfig.observable.Scheduler).
package com.heytap.nearx.cloudconfig.observable

class Scheduler private constructor() {

    fun execute(action: () -> Unit) {
        com.oplus.nearx.cloudconfig.observable.Scheduler.execute(Runnable { action() })
    }

    companion object {
        private val io = Scheduler()

        fun io(): Scheduler = io

        fun executeIO(action: () -> Unit) = io.execute(action)
    }
}
