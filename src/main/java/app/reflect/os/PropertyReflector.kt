package app.reflect.os

import android.annotation.SuppressLint

/**
 * Reads system properties through the platform's hidden SystemProperties class, found by
 * reflection as on OS versions whose SDK does not offer it.
 */
@SuppressLint("PrivateApi")
object PropertyReflector {

    private val properties by lazy { Class.forName("android.os.SystemProperties") }

    fun get(key: String): String? =
        properties.getMethod("get", String::class.java).invoke(null, key) as String?

    fun get(key: String, default: String): String? =
        properties.getMethod("get", String::class.java, String::class.java).invoke(null, key, default) as String?

    fun getBoolean(key: String, default: Boolean): Boolean =
        properties.getMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, key, default) as Boolean
}
