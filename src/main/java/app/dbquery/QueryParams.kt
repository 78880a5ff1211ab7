/*
 * Bundles optional query clauses; fields default to false or null, so callers set only the parts
 * they need.
 */
package app.dbquery

class QueryParams(
    val isDistinct: Boolean = false,
    val columns: Array<String>? = null,
    val selection: String? = null,
    val selectionArgs: Array<String>? = null,
    val groupBy: String? = null,
    val having: String? = null,
    val orderBy: String? = null,
    val limit: String? = null
)
