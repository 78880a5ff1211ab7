package com.oplus.questionnaire.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oplus.questionnaire.data.entity.IgnoredRecord

/**
 * 已被吞掉的服务数据库操作
 */
@Dao
interface IgnoredServiceDao {
    /**
     * 保存已被吞掉的服务信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertIgnoredService(ignoredServiceEntity: IgnoredRecord): Long

    /**
     * 根据serviceId获取该服务当前被忽略的数据
     */
    @Query("SELECT * FROM IgnoredService WHERE serviceId=:serviceId")
    fun getIgnoredServiceByServiceId(serviceId: Int): MutableList<IgnoredRecord>

    /**
     * 获取全部被忽略服务的serviceId
     */
    @Query("SELECT serviceId FROM IgnoredService")
    fun getAllIgnoredServiceId(): MutableList<Int>

    /**
     * 删除全部被忽略的数据
     */
    @Query("DELETE FROM IgnoredService")
    fun deleteAllIgnoredData()
}
