/*
 * String style keys for a row's name text; CarSeedlingModel defaults to STYLE_FEATURE.
 */
package com.android.calendar.seedling

object EventNameStyle {
    const val STYLE_CURRENT = "selectNameText"
    const val STYLE_FEATURE = "normalNameText"
}
