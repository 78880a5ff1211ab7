/*
 * Room data access for EventCountDownEntity rows keyed by eventId. Both insert methods replace an
 * existing row with the same eventId. deleteByServiceId wraps the list and each eventId in commas,
 * so "7,9" becomes ",7,9,". That string matches row 7 through '%,7,%' but not row 17.
 */
package app.countdown

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EventCountDownDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg eventCountDownEntity: EventCountDownEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(eventCountDownEntity: EventCountDownEntity)

    @Query("select * from EventCountDownEntity")
    fun queryAll(): List<EventCountDownEntity>?

    @Query("select * from EventCountDownEntity WHERE eventId = :eventId")
    fun queryByEventId(eventId: Long): EventCountDownEntity?

    @Query("DELETE FROM EventCountDownEntity WHERE eventId = :eventId")
    fun deleteByEventId(eventId: Long)

    /**
     * serviceId is a comma-separated list of event ids, such as "7,9".
     */
    @Query("DELETE FROM EventCountDownEntity WHERE ',' || :serviceId || ',' LIKE '%,' || eventId || ',%'")
    fun deleteByServiceId(serviceId: String)
}
