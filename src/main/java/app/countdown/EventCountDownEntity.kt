package app.countdown

/**
 * Every field is a val. Data class equality compares all of them, including createTime.
 */
data class EventCountDownEntity(
    val eventId: Long,
    val countDown: Boolean,

    val type: Int,

    val isLocal: Boolean,

    val createTime: Long
)
