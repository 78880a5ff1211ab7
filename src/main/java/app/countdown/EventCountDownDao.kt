package app.countdown

interface EventCountDownDao {

    fun insertAll(vararg eventCountDownEntity: EventCountDownEntity)

    fun insert(eventCountDownEntity: EventCountDownEntity)

    /**
     * Callers must handle a null result as well as an empty list.
     */
    fun queryAll(): List<EventCountDownEntity>?

    fun queryByEventId(eventId: Long): EventCountDownEntity?

    fun deleteByEventId(eventId: Long)

    fun deleteByServiceId(serviceId: String)
}
