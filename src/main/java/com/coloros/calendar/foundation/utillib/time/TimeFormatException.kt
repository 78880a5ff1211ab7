/*
 * Unchecked exception that carries only a message string.
 */
package com.coloros.calendar.foundation.utillib.time

class TimeFormatException(message: String) : RuntimeException(message)
