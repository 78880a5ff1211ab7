/*
 * Registers RepeatTextProvider as the single TimeZoneBridge in a Koin module, built by calling
 * defineModule.
 */
package app.repeat

import com.coloros.calendar.framework.dependeninjectability.injection.TimeZoneBridge
import org.koin.core.module.Module

object RepeatModule {
    private fun defineModule(module: Module) {
        module.single<TimeZoneBridge> {
            RepeatTextProvider
        }
    }

    val module = org.koin.dsl.module {
        defineModule(this)
    }
}
