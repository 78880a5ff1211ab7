/*
 * Holds optional uri, params and data strings and a mutable package name.
 */
package app.seedling

data class SeedlingActivityInfo(
    val uri: String? = null,
    val params: String? = null,
    val data: String? = null,
    var packageName: String? = null
)
