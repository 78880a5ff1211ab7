package com.google.android.appfunctions.schema.app

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.FUNCTION

/**
 * Identifies a function that is an implementation of an AppFunction schema. AppFunction schemas are
 * specified in separate packages and imported to be used in apps.
 *
 * @property category A string identifier for the category of the schema.
 * @property name A string identifier for the specific schema.
 * @property version An integer representing the version of the schema.
 */
@Target(FUNCTION)
@Retention(BINARY)
annotation class AppFunctionSchema(val category: String, val name: String, val version: Int)
