package com.coloros.calendar.foundation.utillib.devicehelper

/**
 * A window's responsive class: its size class and whether a foldable screen is open.
 */
data class UIConfig(val windowType: WindowType, val status: Status) {

    /** By window width: SMALL below 600dp, MEDIUM below 840dp, LARGE from 840dp. */
    enum class WindowType {
        SMALL, MEDIUM, LARGE
    }

    enum class Status {
        FOLD, UNFOLD, UNKNOWN
    }
}
