// Stand-in for the vendor's common utility library (com.heytap.common.util): a missing number as 0, a
// missing string as "".
package com.heytap.common.util

object DefaultValueUtil {
    fun orZero(value: Int?): Int = value ?: 0

    fun orEmpty(value: String?): String = value ?: ""
}
