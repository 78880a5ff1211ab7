package com.google.android.appfunctions.schema.common.v1.navigation

/**
 * An enum-like object for ranking preferences.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class RankPreference() {
  /**
   * Plain string constants. SOURCE retention means the annotation is not kept after compilation.
   */
  companion object {
    const val DEFAULT = "DEFAULT"
    const val DISTANCE = "DISTANCE"
  }
}
