package com.ralrazo.geminifunction.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.gemini.data.GeminiEventEntity

/** Maps the ids that the assistant gave events to the calendar's own event ids. */
@Dao
interface GeminiCalendarDao {

    /** A row with the same externalId is overwritten. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: GeminiEventEntity)

    @Query("SELECT * FROM GeminiEventEntity WHERE externalId = ?")
    fun getByExternalId(externalId: String): GeminiEventEntity?

    @Query("SELECT * FROM GeminiEventEntity WHERE eventId = ?")
    fun getByEventId(eventId: String): GeminiEventEntity?
}
