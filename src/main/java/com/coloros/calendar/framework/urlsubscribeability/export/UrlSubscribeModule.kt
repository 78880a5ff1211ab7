/*
 * Registers one shared UrlSubscribeAbility as the app's UrlSubscribeBridge in a Koin module.
 */
package com.coloros.calendar.framework.urlsubscribeability.export

import androidx.annotation.Keep
import com.coloros.calendar.framework.dependeninjectability.injection.UrlSubscribeBridge
import com.coloros.calendar.framework.urlsubscribeability.UrlSubscribeAbility
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * URL订阅模块实现
 */
@Keep
class UrlSubscribeModule {

  val module: Module = module {
    // get() supplies the Context from the same Koin container; single keeps one instance.
    single<UrlSubscribeBridge> { UrlSubscribeAbility(get()) }
  }
}
