/*
 * Maps a region case-insensitively, by upper-casing it in the default locale, and lists regions
 * using EmptyStringHolder's value.
 */
package constants

import java.util.Locale

internal fun resolveRegionCode(region: String): String {
    // Both "in" and "IN" take the first branch and return EmptyStringHolder's value; any other
    // input returns the literal in the else branch.
    return when (region.uppercase(Locale.getDefault())) {
        "IN" -> EmptyStringHolder.getValue()
        else -> ""
    }
}

internal fun getRegionList(): List<String> {
    return listOf(EmptyStringHolder.getValue())
}
