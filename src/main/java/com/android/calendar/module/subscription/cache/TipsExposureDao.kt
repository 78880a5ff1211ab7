/*
 * Room access to TipsExposure rows: read all, replace on insert, update by primary key, and look
 * one up by tipsType.
 */
package com.android.calendar.module.subscription.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface TipsExposureDao {

    @Query("SELECT * FROM tipsexposure")
    fun getAll(): List<TipsExposure>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(tipsExposure: TipsExposure)

    /**
     * If several rows match, Room returns the first row of the result; with no match it returns
     * null.
     */
    @Query("SELECT * FROM tipsexposure WHERE tipsType LIKE :id")
    fun getById(id: Int): TipsExposure?

    @Update
    fun update(tipsExposure: TipsExposure)
}
