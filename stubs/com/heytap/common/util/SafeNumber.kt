/*
 * Stand-in for the vendor's common utility library (com.heytap.common.util): a missing long as 0.
 */
package com.heytap.common.util

fun Long?.toSafeLong(): Long = this ?: 0L
