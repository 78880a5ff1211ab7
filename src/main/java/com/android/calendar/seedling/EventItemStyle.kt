/*
 * String style keys for a schedule row; CarSeedlingModel defaults to STYLE_FEATURE.
 */
package com.android.calendar.seedling

object EventItemStyle {
    const val STYLE_CURRENT = "eventSelect"
    const val STYLE_FEATURE = "eventNormal"
}
