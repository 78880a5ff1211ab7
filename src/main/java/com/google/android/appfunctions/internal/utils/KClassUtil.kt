package com.google.android.appfunctions.internal.utils

/**
 * Creates the compile-time generated implementation of [clazz]: the class in the same package
 * whose name is the simple name of [clazz] followed by [suffix], built with its no-argument
 * constructor.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> findImpl(clazz: Class<T>, suffix: String = "_Impl"): T =
  Class.forName(clazz.name + suffix).getDeclaredConstructor().newInstance() as T
