// Stand-in for the vendor's common utility library (com.heytap.common.util): a missing value as "".
package com.heytap.common.util

fun Any?.toSafeString(): String = this?.toString() ?: ""
