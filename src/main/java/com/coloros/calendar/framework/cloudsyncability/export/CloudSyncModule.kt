/*
 * Declares a Koin module that binds the sync bridge and the push callback holder to their
 * singleton objects, both created when Koin starts.
 */
package com.coloros.calendar.framework.cloudsyncability.export

import androidx.annotation.Keep

import com.coloros.calendar.framework.dependeninjectability.injection.CallbackAware
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge

import org.koin.core.module.Module
import org.koin.dsl.module

@Keep
class CloudSyncModule {
    val module: Module = module {
        // Each binding returns an existing Kotlin object, so Koin constructs no new instance.
        single<CloudSyncBridge>(createdAtStart = true) { CloudSyncApi }

        single<CallbackAware>(createdAtStart = true) {
            PushAbilityApi
        }
    }
}
