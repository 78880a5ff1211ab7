package com.oplus.questionnaire.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import kotlinx.coroutines.flow.Flow

/**
 * space_config表数据库操作
 */
@Dao
interface SpaceDataDao {
    /**
     * 保存空间数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSpaceDataList(dataList: List<SpaceDataEntity>): LongArray

    /**
     * 更新多个邀约
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateSpaceData(guide:List<SpaceDataEntity>):Int

    /**
     * 删除邀约
     */
    @Delete
    fun deleteSpaceData(spaceData: SpaceDataEntity)

    /**
     * 根据serviceId删除邀约
     */
    @Query("DELETE FROM space_config where serviceId=:serviceId")
    fun deleteSpaceDataByServiceId(serviceId: Int)

    /**
     * 根据serviceIdList删除邀约
     */
    @Query("DELETE FROM space_config where serviceId not in (:serviceIdList)")
    fun deleteSpaceDataNotInServiceIdList(serviceIdList: List<Int>)

    /**
     * 删除全部邀约
     */
    @Query("DELETE FROM space_config")
    fun deleteAllSpaceData()

    /**
     * 获取全部邀约数据
     */
    @Query("SELECT * FROM space_config ORDER BY priority DESC")
    fun getAllSpaceData(): MutableList<SpaceDataEntity>

    /**
     * 以Flow形式获取全部邀约数据
     */
    @Query("SELECT * FROM space_config ORDER BY priority DESC")
    fun getSpaceDataNeedToShowFlow(): Flow<MutableList<SpaceDataEntity>>

    /**
     * 根据serviceId去获取指定的邀约数据
     */
    @Query("SELECT * FROM space_config where serviceId=:serviceId")
    fun getSpaceDataByServiceId(serviceId: Int):SpaceDataEntity?
}
