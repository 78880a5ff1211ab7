package com.coloros.calendar.framework.dependeninjectability.injection

import callback.SubscribeCallback as ReminderCallback

interface ReminderBridge {

  /**
   * The result comes back through the ReminderCallback, not as a return value.
   */
  fun loadReminder(cityCode: String, appId: String, id: Int, params: ReminderCallback)
}
