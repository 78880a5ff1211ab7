package com.coloros.calendar.foundation.utillib

/**
 * A date or repeat rule that cannot be worked out.
 */
class DateException(message: String?) : Exception(message)
