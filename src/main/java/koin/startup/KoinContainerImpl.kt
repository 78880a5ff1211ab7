/*
 * Holds one process-wide Koin application. start builds a KoinApplication under a lock and binds
 * it before running the declaration and creating eager instances. get returns the bound Koin or
 * throws IllegalStateException when nothing has been started.
 */
package koin.startup

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException

object KoinContainerImpl : KoinContainer {

    var application: KoinApplication? = null

    var koin: Koin? = null

    override fun start(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
        return synchronized(this) {
            KoinApplication.init().apply {
                // Binding comes first, so a second start throws KoinAppAlreadyStartedException
                // before its declaration runs.
                bindApplication(this)
                appDeclaration()
                createEagerInstances()
            }
        }
    }

    fun bindApplication(app: KoinApplication) {
        if (koin != null) {
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        }
        application = app
        koin = app.koin
    }

    override fun get(): Koin {
        return koin ?: throw IllegalStateException("KoinApplication has not been started")
    }
}
