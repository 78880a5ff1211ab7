package com.google.android.appfunctions.schema.common

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.CLASS

/**
 * Defines the schema category, name and version.
 *
 * For example :
 * ```kotlin
 * @AppFunctionSchemaDefinition(category = "calendar", name = "createEvent", version = 1)
 * interface EventView {
 *     // Unique identifier for a calendar event
 *     val eventId: String
 *
 *     // Title of the calendar event. Optional.
 *     val title: String?
 *
 *     // Description of the event.
 *     val description: String
 * }
 *
 * ```
 */
@Target(CLASS)
@Retention(BINARY)
annotation class AppFunctionSchemaDefinition(val category: String, val name: String, val version: Int)
