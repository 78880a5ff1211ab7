/*
 * Marks a service method as a POST to api, optionally on baseUrl.
 */
package com.coloros.calendar.foundation.networklib.grace

@Target(AnnotationTarget.FUNCTION)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class Post(val api: String, val baseUrl: String = "")
