/*
 * Holds one card's stored display window; every field is nullable.
 */
package com.android.calendar.module.subscription.subscribeAndSync.model

data class SubscribeDataEntity(
    var cardCode:String?,
    var start:String?,
    var end:String?,
    var type:Int?,
    var extraBefore:Int?,
    var extraAfter:Int?
)
