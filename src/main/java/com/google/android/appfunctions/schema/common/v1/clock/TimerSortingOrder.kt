package com.google.android.appfunctions.schema.common.v1.clock

/** Sorting order for timers. */
@androidx.annotation.StringDef(
  com.google.android.appfunctions.schema.common.v1.clock.TimerSortingOrder
    .EXPIRE_TIME_ASCENDING,
  com.google.android.appfunctions.schema.common.v1.clock.TimerSortingOrder
    .EXPIRE_TIME_DESCENDING,
)
/**
 * With SOURCE retention the StringDef check is lint-only. Any string still compiles and reaches
 * implementations.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TimerSortingOrder {
  /**
   * These strings are what sortingOrder carries, so changing a value breaks matching.
   */
  companion object {
    /** Sort timers by ascending expire time. */
    const val EXPIRE_TIME_ASCENDING: String = "EXPIRE_TIME_ASCENDING"

    /** Sort timers by descending expire time. */
    const val EXPIRE_TIME_DESCENDING: String = "EXPIRE_TIME_DESCENDING"
  }
}
