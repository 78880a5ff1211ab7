package com.google.android.appfunctions.schema.common.v1.navigation

/** Unique identifier of a pre-defined user location. */
@Retention(AnnotationRetention.SOURCE)
public annotation class UserLocation {
  /**
   * Values are plain strings; nothing at runtime restricts a marked field to these three.
   */
  public companion object {
    /** The user's current location. */
    public const val MY_LOCATION: String = "MY_LOCATION"

    /** The user's home location. */
    public const val MY_HOME: String = "MY_HOME"

    /** The user's work location. */
    public const val MY_WORK: String = "MY_WORK"
  }
}
