/*
 * Declares storage for CardCountDownEntity rows: inserts, updates and deletes, plus lookups by
 * serviceId combined with seedlingCardId, cardIndex, type or eventId, and lookups by dateTime.
 * Every query returns a nullable list, so callers must handle both null and several matches for
 * one key.
 */
package app.countdown

interface CardDao {

    fun insertAll(vararg cardCountDownEntity: CardCountDownEntity)

    fun insert(card: CardCountDownEntity)

    fun update(vararg cards: CardCountDownEntity)

    fun delete(cardEntity: CardCountDownEntity)

    fun queryByServiceAndSeedling(serviceId: String, seedlingCardId: String): List<CardCountDownEntity>?

    fun queryByServiceAndIndex(serviceId: String, cardIndex: Int): List<CardCountDownEntity>?

    fun queryByServiceAndType(serviceId: String, type: Int): List<CardCountDownEntity>?

    fun queryByDateTimeAndType(dateTime: Long, type: Int): List<CardCountDownEntity>?

    fun queryByDateTime(dateTime: Long): List<CardCountDownEntity>?

    fun queryByServiceAndEventId(serviceId: String, eventId: Long): List<CardCountDownEntity>?

    fun queryByService(serviceId: String): List<CardCountDownEntity>?

    fun deleteByServiceAndIndex(serviceId: String, cardIndex: Int)

    fun queryAll(): List<CardCountDownEntity>?

}
