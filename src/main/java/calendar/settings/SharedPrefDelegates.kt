/*
 * Provides Kotlin property delegates that read and write single SharedPreferences entries, so a
 * setting can be declared with `by`. The typed factories forward to createPref, whose delegate
 * looks up the preferences file on each access through preferencesFor. readPref or writePref then
 * picks the getter or putter from the runtime type of the default or new value. String sets get
 * their own delegate because that type switch does not cover them.
 */
package calendar.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import log.Logger2

/**
 * Delegate method, for get/set value of different type in SharedPreferences
 * @param key, name of value setting
 * @param defaultValue, default value of setting value.
 * @param commit, true means call commit() when set value, false will call apply(), default is false.
 * @param spFileName, specify SharedPreferences file name, "" means call getDefaultSharedPreferences(), default is "".
 */

fun <T> createPref(
    key: String,
    context: Context,
    defaultValue: T,
    commit: Boolean = false,
    spFileName: String = "",
    flag: Boolean = true): ReadWriteProperty<Any, T> {
    return object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T {
            // Reads from storage on every get, so a value written elsewhere under the same key and
            // file shows up on the next access.
            return readPref(preferencesFor(context, spFileName), key, defaultValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            writePref(preferencesFor(context, spFileName), key, value, commit)
        }
    }
}

fun createBooleanPref(
    key: String,
    context: Context,
    defaultValue: Boolean = false,
    commit: Boolean = false,
    spFileName: String = "",
    isMultiProcess: Boolean = true) = createPref(key, context, defaultValue, commit, spFileName, isMultiProcess)

fun createFloatPref(
    key: String,
    context: Context,
    defaultValue: Float = 0.0f,
    commit: Boolean = false,
    spFileName: String = "") = createPref(key, context, defaultValue, commit, spFileName, true)

fun createIntPref(
    key: String,
    context: Context,
    defaultValue: Int = 0,
    commit: Boolean = false,
    fileName: String = "") = createPref(key, context, defaultValue, commit, fileName, true)

/**
 * The default 0 is typed Long, so readPref takes its Long branch and calls getLong. Reading a key
 * that was saved under another type makes SharedPreferences throw ClassCastException.
 */
fun createLongPref(
    key: String,
    context: Context,
    defaultValue: Long = 0,
    commit: Boolean = false,
    spFileName: String = "") = createPref(key, context, defaultValue, commit, spFileName, true)

fun createStringPref(
    key: String,
    context: Context,
    defaultValue: String = "",
    commit: Boolean = false,
    fileName: String = "",
    isMultiProcess: Boolean = true) = createPref(key, context, defaultValue, commit, fileName, isMultiProcess)

fun createStringSetPref(
    key: String,
    context: Context,
    defaultValue: Set<String>? = null,
    commit: Boolean = false,
    spFileName: String = ""): ReadWriteProperty<Any, Set<String>?> {
    return object : ReadWriteProperty<Any, Set<String>?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Set<String>? {
            return preferencesFor(context, spFileName).getStringSet(key, defaultValue)
        }

        /**
         * Passing null to putStringSet removes the key, so the next get returns defaultValue.
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Set<String>?) {
            val editor = preferencesFor(context, spFileName).edit()
            editor.putStringSet(key, value)
            if (commit) {
                editor.commit()
            } else {
                editor.apply()
            }
        }
    }
}

private fun preferencesFor(context: Context, spFileName: String): SharedPreferences {
    // isBlank means an empty or whitespace-only name, such as " ", also falls back to the default
    // preferences file.
    return if (!spFileName.isBlank()) {
        context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
    } else {
        PreferenceManager.getDefaultSharedPreferences(context)
    }
}

/**
 * The branch is picked by the default value's runtime type. For example, createIntPref's default 0
 * is an Int, so getInt(s, 0) runs, and its result is cast back to T.
 */
private fun <T> readPref(preferences: SharedPreferences, s: String, o: T): T = when (o) {
    is Boolean -> preferences.getBoolean(s, o)
    is Float -> preferences.getFloat(s, o)
    is String -> preferences.getString(s, o)
    is Long -> preferences.getLong(s, o)
    is Int -> preferences.getInt(s, o)
    else -> Logger2.log("getFromSP, no type match! value is $o")
} as T

/**
 * commit() writes synchronously and returns whether it succeeded, while apply() queues the write.
 * The lint suppression covers the commit() path.
 */
@SuppressLint("ApplySharedPref")
@Suppress("IMPLICIT_CAST_TO_ANY")
private fun <T> writePref(preferences: SharedPreferences, s: String, o: T, commit: Boolean) = preferences.edit().apply {
    // A value of any other type, or null, matches no branch, so nothing is put, but the empty edit
    // is still committed or applied.
    when (o) {
        is Boolean -> putBoolean(s, o)
        is Float -> putFloat(s, o)
        is String -> putString(s, o)
        is Long -> putLong(s, o)
        is Int -> putInt(s, o)
    }
}.run {
    if (commit) commit() else apply()
}
