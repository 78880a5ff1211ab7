package com.coloros.calendar.framework.caldavability.export

import androidx.annotation.Keep
import com.coloros.calendar.framework.caldavability.CaldavSubscribeAbility
import com.coloros.calendar.framework.dependeninjectability.injection.CaldavAccountBridge
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * CalDAV账号模块实现
 */
@Keep
class CaldavSubscribeModule {

  val module: Module = module {
    // One instance, so the sync result reaches the callback that a screen set through any lookup.
    single<CaldavAccountBridge> { CaldavSubscribeAbility(get()) }
  }
}
