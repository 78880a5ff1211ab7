package com.oplus.nearx.track.internal.utils

import app.reflect.os.PropertyReflector

/**
 * System properties for the statistics code; an unset property reads as "".
 */
object SystemPropUtil {

    fun getProperty(key: String): String = PropertyReflector.get(key, "").orEmpty()
}
