package com.oplus.questionnaire.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oplus.questionnaire.data.entity.UserOperationEntity

/**
 * 用户处理结果集操作保存
 */
@Dao
interface UserOperationDao {
    /**
     * 保存记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserOperation(userOperation: UserOperationEntity?): Long

    /**
     * 获取指定生效时长内的指定用户操作
     */
    @Query("SELECT * FROM USER_OPERATION_TABLE where contentType=:contentType and operationType=:operationType and timestamp>=:timestamp")
    fun querySpecificOperationInSpecificTimeAgo(contentType: Int,operationType:Int,timestamp:Long):MutableList<UserOperationEntity>

    /**
     * 获取指定生效时长内的所有用户操作
     */
    @Query("SELECT * FROM USER_OPERATION_TABLE where contentType=:contentType and timestamp>=:timestamp")
    fun queryAllOperationInSpecificTimeAgo(contentType: Int,timestamp: Long):MutableList<UserOperationEntity>
    /**
     * 删除全部操作
     */
    @Query("DELETE FROM USER_OPERATION_TABLE")
    fun deleteAllOperations()
}
