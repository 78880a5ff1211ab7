package com.oplus.questionnaire.data.update

/**
 * 展位刷新通知：服务 id（为空表示全部）、原因、刷新类型（0、2 隐藏，1 从缓存重新加载）
 */
data class UpdateModel(val serviceId: Int?, val subject: String, val refreshType: Int)
