package com.google.android.appfunctions.contextual

import android.os.Bundle

/** A value that writes itself into a [Bundle] under a key; each class reads it back with its readFromBundle. */
interface Bundleable {
  fun writeToBundle(bundle: Bundle, key: String)
}
