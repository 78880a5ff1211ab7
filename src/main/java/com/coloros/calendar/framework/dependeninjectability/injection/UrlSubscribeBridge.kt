package com.coloros.calendar.framework.dependeninjectability.injection

import callback.SubscribeCallback

interface UrlSubscribeBridge {

  /**
   * The result comes back through the SubscribeCallback, not as a return value.
   */
  fun subscribe(token: String, url: String, color: Int, callback: SubscribeCallback)
}
