package com.coloros.calendar.foundation.utillib.constants

/**
 * Values shared across the app.
 */
object CommonConstant {
    /** The calendar apps and provider: events they last changed are not shown as another app's. */
    @JvmField
    val NON_THIRD_PARTY_PACKAGES = setOf(
        "com.oplus.calendar", "com.coloros.calendar", "com.android.calendar", "com.android.providers.calendar"
    )

    @JvmField
    val EXCLUDED_MUTATORS = NON_THIRD_PARTY_PACKAGES

    @JvmField
    val IGNORED_MUTATORS = NON_THIRD_PARTY_PACKAGES

    /** Off, on, off, on in milliseconds: two short pulses. */
    @JvmField
    val VIBRATION = longArrayOf(0L, 200L, 100L, 200L)

    @JvmField
    val VIBRATION_PATTERN = VIBRATION
}
