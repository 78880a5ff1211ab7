// Stand-in for the vendor's common utility library (com.heytap.common.util): a missing string as "".
package com.heytap.common.util

object StringUtils {
    fun nonNull(value: String?): String = value ?: ""
}
