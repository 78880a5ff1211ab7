package com.google.android.appfunctions

/** Marks APIs related to AppFunctions that are experimental. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
annotation class AppFunctionExperimental
