/*
 * Lists the six filter names allowed wherever @FilterType annotates a String. As a source-retained
 * StringDef, it only guides lint, and the values stay plain string constants at runtime.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    FilterType.AUTO,
    FilterType.ORIGINAL,
    FilterType.NATURAL,
    FilterType.GRAYSCALE,
    FilterType.WARM,
    FilterType.COOL
)
annotation class FilterType {
    companion object {
        const val AUTO = "AUTO"
        const val ORIGINAL = "ORIGINAL"
        const val NATURAL = "NATURAL"
        const val GRAYSCALE = "GRAYSCALE"
        const val WARM = "WARM"
        const val COOL = "COOL"
    }
}
