package com.coloros.calendar.framework.dependeninjectability.injection

interface ScheduleBridge {

  /**
   * The arguments are untyped. The callback receives two nullable Strings and an Int.
   */
  fun runSchedule(args: Array<Any>, callback: (String?, String?, Int) -> Unit)

  fun openWeather()
}
