package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

/**
 * The cloud config's rule for one event, by its type (group) and id.
 */
data class EventRuleEntity(val eventType: String = "", val eventId: String = "")
