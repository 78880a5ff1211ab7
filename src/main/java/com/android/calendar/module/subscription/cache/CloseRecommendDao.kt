/*
 * Room access to CloseRecommend rows. Both inserts replace a row with the same serviceId and type,
 * so closing again on a later day overwrites closeTime. Because of that key, getByServiceId
 * returns at most one row per type.
 */
package com.android.calendar.module.subscription.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CloseRecommendDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<CloseRecommend>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entities: CloseRecommend)

    @Query("SELECT * FROM CloseRecommend")
    fun getAll(): List<CloseRecommend>

    @Query("SELECT * FROM CloseRecommend WHERE serviceId = :serviceId")
    fun getByServiceId(serviceId: Int): List<CloseRecommend>

    @Query("DELETE FROM CloseRecommend WHERE serviceId = :serviceId AND type = :type")
    fun delete(serviceId: Int, type: Int)
}
