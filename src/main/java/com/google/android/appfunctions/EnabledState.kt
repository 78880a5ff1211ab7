package com.google.android.appfunctions

/** State of an AppFunction */
public enum class EnabledState {
  /** Default state. */
  APP_FUNCTION_STATE_DEFAULT,
  /** Indicates the AppFunction is enabled. */
  APP_FUNCTION_STATE_ENABLED,
  /** Indicates the AppFunction is disabled. */
  APP_FUNCTION_STATE_DISABLED,
}
