package com.coloros.calendar.app.event.eventinfo

/**
 * 关联的数据模型
 *@param eventId 日程id
 *@param isRelation 是否有关联，true为有关联
 */
data class RelationsModel(val eventId: Long, val isRelation: Boolean)
