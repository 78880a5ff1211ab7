package com.coloros.calendar.common

/**
 * An event's repeat set as the events table stores it: RRULE, RDATE, EXRULE and EXDATE, each may
 * be null. RecurrenceProcessor expands it into instance start times.
 */
class RecurrenceOptions(val rrule: String?, val rdate: String?, val exrule: String?, val exdate: String?)
