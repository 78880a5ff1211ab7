/*
 * Names a service method argument for a request; isPostQuery defaults to false.
 */
package com.coloros.calendar.foundation.networklib.grace

@Target(AnnotationTarget.VALUE_PARAMETER)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class Param(val value: String, val isPostQuery: Boolean = false)
