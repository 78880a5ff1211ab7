/*
 * Wraps Intent extra getters so that a null Intent, or any exception thrown while reading, yields
 * the default or null instead of propagating. The Intent? extension functions hold the logic. The
 * IntentExtras object only forwards to them for callers that name the class, and exposes some of
 * them under alias names too.
 */
package com.coloros.calendar.utils

import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

/**
 * The try gives null for a null receiver or a thrown exception, and the elvis turns both into
 * defaultValue.
 */
fun Intent?.getBooleanExtra(name: String, defaultValue: Boolean): Boolean {
    return try {
        this?.getBooleanExtra(name, defaultValue)
    } catch (e: Exception) {
        null
    } ?: defaultValue
}

/**
 * For example, a null intent with default -1 returns -1 instead of throwing.
 */
fun Intent?.getIntExtra(name: String, defaultValue: Int): Int {
    return try {
        this?.getIntExtra(name, defaultValue)
    } catch (e: Exception) {
        null
    } ?: defaultValue
}

fun Intent?.getLongExtra(name: String, defaultValue: Long): Long {
    return try {
        this?.getLongExtra(name, defaultValue)
    } catch (e: Exception) {
        null
    } ?: defaultValue
}

/**
 * Null means the key is absent, the intent is null or the read failed; defaultValue only comes
 * back when the key exists but getLongExtra falls back to it.
 */
fun Intent?.getLongExtraOrNull(key: String, defaultValue: Long): Long? {
    if (this == null) return null
    return try {
        if (this.hasExtra(key)) this.getLongExtra(key, defaultValue) else null
    } catch (e: Exception) {
        null
    }
}

/**
 * Reference-typed reads like this one return null, not a default, on a missing key, null intent or
 * exception.
 */
fun Intent?.getStringExtra(name: String): String? {
    return try {
        this?.getStringExtra(name)
    } catch (e: Exception) {
        null
    }
}

fun Intent?.getIntegerArrayListExtra(name: String): ArrayList<Int>? {
    return try {
        this?.getIntegerArrayListExtra(name)
    } catch (e: Exception) {
        null
    }
}

fun Intent?.getBooleanArrayExtra(name: String): BooleanArray? {
    return try {
        this?.getBooleanArrayExtra(name)
    } catch (e: Exception) {
        null
    }
}

fun Intent?.getIntArrayExtra(name: String): IntArray? {
    return try {
        this?.getIntArrayExtra(name)
    } catch (e: Exception) {
        null
    }
}

fun Intent?.getStringArrayExtra(name: String): Array<String>? {
    return try {
        this?.getStringArrayExtra(name)
    } catch (e: Exception) {
        null
    }
}

fun Intent?.getLongArrayExtra(name: String): LongArray? {
    return try {
        this?.getLongArrayExtra(name)
    } catch (e: Exception) {
        null
    }
}

fun Intent?.getStringArrayListExtra(name: String): ArrayList<String>? {
    return try {
        this?.getStringArrayListExtra(name)
    } catch (e: Exception) {
        null
    }
}

fun Intent?.getSerializableExtra(name: String): Serializable? {
    return try {
        this?.getSerializableExtra(name)
    } catch (e: Exception) {
        null
    }
}

/**
 * T is erased, so a value of the wrong Parcelable type is not caught here; it fails with
 * ClassCastException where the caller uses it.
 */
fun <T : Parcelable> Intent?.getParcelableExtra(name: String): T? {
    return try {
        this?.getParcelableExtra<T>(name)
    } catch (e: Exception) {
        null
    }
}

fun <T : Parcelable> Intent?.getParcelableArrayListExtra(name: String): ArrayList<T>? {
    return try {
        this?.getParcelableArrayListExtra<T>(name)
    } catch (e: Exception) {
        null
    }
}

/**
 * The same safe reads for callers that name the class, from Java and Kotlin: IntentExtras.getIntExtra(intent, ...).
 */
object IntentExtras {
    /**
     * Because intent is nullable, this resolves to the top-level Intent? extension, not Intent's
     * own member, so the null and exception handling applies.
     */
    @JvmStatic
    fun getBooleanExtra(intent: Intent?, name: String, defaultValue: Boolean): Boolean = intent.getBooleanExtra(name, defaultValue)

    /**
     * Alias with identical behaviour; getInt, getLongSafely, getString and getSerializable
     * likewise alias their Extra counterparts.
     */
    @JvmStatic
    fun getBoolean(intent: Intent?, name: String, defaultValue: Boolean): Boolean = intent.getBooleanExtra(name, defaultValue)

    @JvmStatic
    fun getIntExtra(intent: Intent?, name: String, defaultValue: Int): Int = intent.getIntExtra(name, defaultValue)

    @JvmStatic
    fun getInt(intent: Intent?, name: String, defaultValue: Int): Int = intent.getIntExtra(name, defaultValue)

    @JvmStatic
    fun getLongExtra(intent: Intent?, name: String, defaultValue: Long): Long = intent.getLongExtra(name, defaultValue)

    @JvmStatic
    fun getLongSafely(intent: Intent?, name: String, defaultValue: Long): Long = intent.getLongExtra(name, defaultValue)

    @JvmStatic
    fun getLongExtraOrNull(intent: Intent?, key: String, defaultValue: Long): Long? = intent.getLongExtraOrNull(key, defaultValue)

    @JvmStatic
    fun getStringExtra(intent: Intent?, name: String): String? = intent.getStringExtra(name)

    @JvmStatic
    fun getString(intent: Intent?, name: String): String? = intent.getStringExtra(name)

    @JvmStatic
    fun getIntegerArrayListExtra(intent: Intent?, name: String): ArrayList<Int>? = intent.getIntegerArrayListExtra(name)

    @JvmStatic
    fun getBooleanArrayExtra(intent: Intent?, name: String): BooleanArray? = intent.getBooleanArrayExtra(name)

    @JvmStatic
    fun getIntArrayExtra(intent: Intent?, name: String): IntArray? = intent.getIntArrayExtra(name)

    @JvmStatic
    fun getStringArrayExtra(intent: Intent?, name: String): Array<String>? = intent.getStringArrayExtra(name)

    @JvmStatic
    fun getLongArrayExtra(intent: Intent?, name: String): LongArray? = intent.getLongArrayExtra(name)

    @JvmStatic
    fun getStringArrayListExtra(intent: Intent?, name: String): ArrayList<String>? = intent.getStringArrayListExtra(name)

    @JvmStatic
    fun getSerializableExtra(intent: Intent?, name: String): Serializable? = intent.getSerializableExtra(name)

    @JvmStatic
    fun getSerializable(intent: Intent?, name: String): Serializable? = intent.getSerializableExtra(name)

    @JvmStatic
    fun <T : Parcelable> getParcelableExtra(intent: Intent?, name: String): T? = intent.getParcelableExtra<T>(name)

    @JvmStatic
    fun <T : Parcelable> getParcelableArrayListExtra(intent: Intent?, name: String): ArrayList<T>? =
        intent.getParcelableArrayListExtra<T>(name)

    /** A list extra whether it was put as parcelables or as a serializable list. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getArrayListExtra(intent: Intent?, name: String): ArrayList<*>? = try {
        // Any value that is not an ArrayList, such as a Parcelable array, gives null; element
        // types are not checked.
        intent?.extras?.get(name) as? ArrayList<*>
    } catch (e: Exception) {
        null
    }
}
