package com.google.android.appfunctions.schema.common.v1.navigation

/**
 * An enum-like object for types of features to avoid in a route.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AvoidType() {
  /**
   * Plain string constants. SOURCE retention means the annotation is not kept after compilation.
   */
  companion object {
    const val HIGHWAY = "HIGHWAY"
    const val TOLLS = "TOLLS"
    const val FERRIES = "FERRIES"
    const val INDOOR = "INDOOR"
  }
}
