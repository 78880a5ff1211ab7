/*
 * Stand-in for the old statistics SDK's custom event (com.heytap.statistics.event).
 */
package com.heytap.statistics.event

class CustomEvent(val category: String, val eventId: String, val params: Map<String, String>)
