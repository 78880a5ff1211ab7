/*
 * Room queries over cached subscription content, selected by user, date, serviceId or timestamp.
 * insertAll replaces rows that share serviceType, date and userId. The deletes let callers clear
 * one user, one user's day, rows older than a timestamp, or everything.
 */
package com.android.calendar.module.subscription.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SubscribeContentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<SubscribeContentEntity>)

    @Query("SELECT * FROM SubscribeContentEntity WHERE userId = :userId")
    fun getByUserId(userId: String): List<SubscribeContentEntity>?

    @Query("DELETE FROM SubscribeContentEntity WHERE userId = :userId")
    fun deleteByUserId(userId: String)

    /**
     * This read has no userId filter, so it returns every user's rows for that date.
     */
    @Query("SELECT * FROM SubscribeContentEntity WHERE date = :date")
    fun getByDate(date: String): List<SubscribeContentEntity>?

    @Query("DELETE FROM SubscribeContentEntity WHERE date = :date AND userId = :userId")
    fun deleteByDateAndUserId(date: String, userId: String)

    @Query("delete from SubscribeContentEntity")
    fun deleteAll()

    /**
     * This matches on serviceId, not on the primary key, so it rewrites the content on every date
     * and user holding that serviceId.
     */
    @Query("UPDATE SubscribeContentEntity SET serviceContent = :serviceContent WHERE serviceId = :serviceId")
    fun updateServiceContent(serviceId: String, serviceContent: String)

    /**
     * Rows whose timestamp is NULL are never removed, because a comparison with NULL is never true
     * in SQL.
     */
    @Query("DELETE FROM SubscribeContentEntity WHERE timestamp < :timestamp")
    fun deleteBefore(timestamp: Long)
}
