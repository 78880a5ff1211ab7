package com.coloros.calendar.utils

import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

/**
 * Extras on a nullable Intent that never throw. Inside, the non-null receiver calls Intent's own
 * member functions, since members win over extensions, so these do not recurse. A null intent or
 * any exception while reading the extras gives the fallback.
 */
fun Intent?.getBooleanExtra(name: String, defaultValue: Boolean): Boolean {
    return try {
        this?.getBooleanExtra(name, defaultValue)
    } catch (e: Exception) {
        null
    } ?: defaultValue
}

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
 * Returns null when the intent is null, the key is absent, or reading fails. This lets callers
 * tell "not provided" apart from a stored value.
 */
fun Intent?.getLongExtraOrNull(key: String, defaultValue: Long): Long? {
    if (this == null) return null
    return try {
        if (this.hasExtra(key)) this.getLongExtra(key, defaultValue) else null
    } catch (e: Exception) {
        null
    }
}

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

/**
 * Same pattern: a null intent or an exception while unparcelling gives null instead of
 * propagating.
 */
fun Intent?.getSerializableExtra(name: String): Serializable? {
    return try {
        this?.getSerializableExtra(name)
    } catch (e: Exception) {
        null
    }
}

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
