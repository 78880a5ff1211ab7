package com.coloros.calendar.foundation.utillib.devicehelper

/**
 * Window Type
 */
enum class WindowType {
    /**
     * Ordered from the smallest to the largest window.
     */
    SMALL, MIDDLE, LARGE
}
