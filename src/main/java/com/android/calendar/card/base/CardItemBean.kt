package com.android.calendar.card.base

/**
 * One row shown on an event card; itemType takes a CardConstant value, and a row spans one line
 * unless cardItemLines says otherwise.
 */
data class CardItemBean(
    var title: String? = null,
    var timeTitle: String? = null,
    var isLocal: Boolean = true,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var location: String? = null,
    var colorValue: Int = 0,
    var backgroundColor: Int = 0,
    var eventState: Int? = null,
    var itemType: Int? = null,
    var cardItemLines: Int = 1,

    //待办特有属性
    var todoLocalId: String? = null,//待办id
    var eventId: Long? = 0,
)
