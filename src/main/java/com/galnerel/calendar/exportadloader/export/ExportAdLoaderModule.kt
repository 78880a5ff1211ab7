package com.galnerel.calendar.exportadloader.export

import androidx.annotation.Keep
import com.coloros.calendar.framework.dependeninjectability.injection.AdBridge
import org.koin.dsl.module

/**
 * Binds the export builds' ad loader as the app's AdBridge; KoinModuleLoader loads it by name.
 */
@Keep
class ExportAdLoaderModule {
    val module = module {
        single<AdBridge> {
            ExportAdLoaderApi
        }
    }
}
