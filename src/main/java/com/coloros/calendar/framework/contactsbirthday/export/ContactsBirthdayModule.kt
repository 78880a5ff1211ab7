package com.coloros.calendar.framework.contactsbirthday.export

import androidx.annotation.Keep
import app.calendar.birthday.ContactsBirthdayAgent
import com.coloros.calendar.framework.dependeninjectability.injection.ContactsBirthdayBridge
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * 联系人生日模块实现
 */
@Keep
class ContactsBirthdayModule {

  val module: Module = module {
    // createdAtStart makes Koin build this binding when it starts, not on the first request for
    // ContactsBirthdayBridge.
    single<ContactsBirthdayBridge>(createdAtStart = true) { ContactsBirthdayAgent }
  }
}
