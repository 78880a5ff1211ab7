/*
 * Declares one suspending call that returns any value, possibly null.
 */
package com.coloros.calendar.foundation.networklib.grace.util

interface SuspendFunction {
    suspend fun invoke(): Any?
}
