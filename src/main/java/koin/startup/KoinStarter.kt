/*
 * Top-level startKoin that hands the declaration to the default Koin context from
 * KoinPlatformTools.
 */
package koin.startup

import org.koin.core.KoinApplication
import org.koin.mp.KoinPlatformTools

fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
    return KoinPlatformTools.defaultContext().startKoin(appDeclaration)
}
