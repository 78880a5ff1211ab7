/*
 * Kotlin extension helpers that copy reminder indexes and integer or string array resources into
 * fresh mutable lists.
 */
package com.coloros.calendar.widget.bottomsheetdialog

import android.content.res.Resources
import androidx.annotation.ArrayRes
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity

/**
 * A null or empty list both give an empty result.
 */
internal fun List<ReminderEntity>?.reminderIndexes(): List<Int> {
    val indexes = mutableListOf<Int>()
    this?.forEach {
        indexes.add(it.reminderIndex)
    }

    return indexes
}

internal fun Resources.intArrayToList(@ArrayRes intArrayResId: Int): ArrayList<Int> {
    val intArray = getIntArray(intArrayResId)
    val arrayList = ArrayList<Int>(intArray.size)
    intArray.forEach {
        arrayList.add(it)
    }

    return arrayList
}

@Suppress("SpreadOperator")
internal fun Resources.stringArrayToList(@ArrayRes strArrayResId: Int): ArrayList<String> {
    // Copies the resource array into a new ArrayList that can be changed.
    return ArrayList(listOf(*getStringArray(strArrayResId)))
}

/**
 * Makes a shallow copy that keeps element order.
 */
internal fun <E> List<E>.toReminderArrayList(): ArrayList<E> {
    val arrayList = ArrayList<E>()
    forEach {
        arrayList.add(it)
    }

    return arrayList
}
