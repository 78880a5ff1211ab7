package com.google.android.appfunctions.schema.common.v1.clock

/** States of a timer. */
@androidx.annotation.StringDef(
  com.google.android.appfunctions.schema.common.v1.clock.TimerState.UNKNOWN,
  com.google.android.appfunctions.schema.common.v1.clock.TimerState.STARTED,
  com.google.android.appfunctions.schema.common.v1.clock.TimerState.PAUSED,
  com.google.android.appfunctions.schema.common.v1.clock.TimerState.RESET,
  com.google.android.appfunctions.schema.common.v1.clock.TimerState.MISSED,
  com.google.android.appfunctions.schema.common.v1.clock.TimerState.EXPIRED,
)
/**
 * SOURCE retention means only lint enforces these values. At runtime, timerState may hold any
 * string.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TimerState {
  /**
   * These strings are what timerState carries. UNKNOWN covers a state that fits none of the
   * others, and changing any value breaks matching.
   */
  companion object {
    /** Unknown timer state. */
    const val UNKNOWN: String = "UNKNOWN"

    /** The timer has been started and is running. */
    const val STARTED: String = "STARTED"

    /** Timer has been paused. */
    const val PAUSED: String = "PAUSED"

    /** Timer has been reset. */
    const val RESET: String = "RESET"

    /** Timer has been missed. */
    const val MISSED: String = "MISSED"

    /** Timer has expired. */
    const val EXPIRED: String = "EXPIRED"
  }
}
