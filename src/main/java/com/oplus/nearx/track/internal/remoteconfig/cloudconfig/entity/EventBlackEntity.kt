package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

/**
 * An event that the cloud config keeps from being recorded, by its type (group) and id: whole, or
 * only the property keys of [blackKey] ("[a,b]"); [operationBlackList] limits it to those operators.
 */
data class EventBlackEntity(
    val eventType: String = "",
    val eventId: String = "",
    val blackKey: String = "",
    val operationBlackList: String? = null
)
