/*
 * Contract for starting a Koin application and getting the running Koin instance.
 */
package koin.startup

import org.koin.core.Koin
import org.koin.core.KoinApplication

interface KoinContainer {

    fun start(appDeclaration: KoinApplication.() -> Unit): KoinApplication

    fun get(): Koin
}
