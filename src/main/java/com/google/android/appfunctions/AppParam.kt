package com.google.android.appfunctions

/**
 * Annotation to provide a natural language description of a parameter.
 *
 * @property description A text describing the parameter.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class AppParam(val description: String)
