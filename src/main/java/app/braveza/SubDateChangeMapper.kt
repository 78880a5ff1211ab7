/*
 * Maps a subscribe type to its unsubscribe counterpart; unmapped types return an empty string.
 */
package app.braveza

/**
 * subDateChange -> unSubDateChange
 */
object SubDateChangeMapper {
    private val subTypeMap: Map<String, String> = mapOf(
        "subDateChange" to "unSubDateChange"
    )

    @JvmStatic
    fun mapSubType(subType: String): String {
        return subTypeMap[subType] ?: ""
    }
}
