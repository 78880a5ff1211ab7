package com.google.android.appfunctions.internal

/**
 * An interface for registering compile-time generated classes.
 *
 * Implementations of this interface contain a list of the registered classes.
 */
interface ClassRegistry<T> {
  /** A list of registered classes of type [T]. */
  val registered: List<T>
}
