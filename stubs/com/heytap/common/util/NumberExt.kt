/*
 * Stand-in for the vendor's common utility library (com.heytap.common.util): a missing number as 0.
 */
package com.heytap.common.util

object NumberExt {

    @JvmStatic
    fun orZero(value: Int?): Int = value ?: 0
}
