/*
 * Groups string constants for transportation types under an annotation class, so plain strings
 * such as "BUS" can be marked as transportation types.
 */
package com.google.android.appfunctions.schema.common.v1.navigation

/**
 * SOURCE retention keeps the annotation out of compiled classes, so it only guides compile-time
 * checks.
 */
@Retention(AnnotationRetention.SOURCE)
public annotation class TransportationType {
  public companion object {
    public const val RAIL: String = "RAIL"
    public const val DRIVING: String = "DRIVING"
    public const val WALKING: String = "WALKING"
    public const val TRAM: String = "TRAM"
    public const val BICYCLING: String = "BICYCLING"
    public const val TRAIN: String = "TRAIN"
    public const val BUS: String = "BUS"
    public const val SUBWAY: String = "SUBWAY"
    public const val TWOWHEELER: String = "TWOWHEELER"
    public const val PUBLIC_TRANSPORT: String = "PUBLIC_TRANSPORT"
  }
}
