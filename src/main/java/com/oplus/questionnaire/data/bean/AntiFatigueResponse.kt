package com.oplus.questionnaire.data.bean

import androidx.annotation.Keep
import com.oplus.questionnaire.data.entity.AntiFatigueEntity

/**
 * 防疲劳策略的响应：code 为 200 时 data 为各内容类型的策略
 */
@Keep
data class AntiFatigueResponse(val code: Int, val data: List<AntiFatigueEntity>?)
