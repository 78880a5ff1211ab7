/*
 * Room access to CancelSubscribe rows. insert overwrites any row with the same serviceId and type,
 * and getAll reads the whole table.
 */
package com.android.calendar.module.subscription.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CancelSubscribeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: CancelSubscribe)

    @Query("SELECT * FROM CancelSubscribe")
    fun getAll(): List<CancelSubscribe>?

}
