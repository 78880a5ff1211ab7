/*
 * Pairs one CovertDataModel with a mutable selection flag and view type; displayMode sits in the
 * body, so equals, hashCode and copy ignore it.
 */
package app.eventcard.model

data class CheckCardDateModel(
    var select: Boolean = false,
    val covertDataModel: CovertDataModel,
    val viewType: Int = 1
) {
    companion object

    var displayMode = 0x02
}
