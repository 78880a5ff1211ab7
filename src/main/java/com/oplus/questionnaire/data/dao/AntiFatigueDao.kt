package com.oplus.questionnaire.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oplus.questionnaire.data.entity.AntiFatigueEntity

/**
 * 防疲劳策略数据库操作
 */
@Dao
interface AntiFatigueDao {
    /**
     * 根据模块类型获取防疲劳策略
     */
    @Query("select * from AntiFatigueTable WHERE contentTypeId= :contentTypeId")
    fun getAntiFatigueStrategyByContentType(contentTypeId: Int): AntiFatigueEntity?

    /**
     * 获取所有防疲劳策略
     */
    @Query("select * from AntiFatigueTable")
    fun getAllAntiFatigueStrategy(): MutableList<AntiFatigueEntity>

    /**
     * 保存策略
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAntiFatigueStrategy(strategyList: List<AntiFatigueEntity>): LongArray

    /**
     * 清空数据
     */
    @Query("DELETE FROM AntiFatigueTable")
    fun clearAntiFatigueStrategy()
}
