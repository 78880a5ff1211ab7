/*
 * String style keys for a row's time text; CarSeedlingModel defaults to STYLE_FEATURE.
 */
package com.android.calendar.seedling

object EventTimeStyle {
    const val STYLE_CURRENT = "selectTimeText"
    const val STYLE_FEATURE = "normalTimeText"
}
