/*
 * Marks a service method as a GET to api, with an optional baseUrl and cancelRequest flag.
 */
package com.coloros.calendar.foundation.networklib.grace

@Target(AnnotationTarget.FUNCTION)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class Get(
        val api: String,
        val baseUrl: String = "",
        val cancelRequest: Boolean = false
)
