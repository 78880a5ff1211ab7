package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

/**
 * The cloud config's rule for one event, by its type (group) and id; [bitMapConfig] holds its flags
 * (bit 0 instant, bit 1 real-time).
 */
data class EventRuleEntity(val eventType: String = "", val eventId: String = "", val bitMapConfig: Long = 0L)
