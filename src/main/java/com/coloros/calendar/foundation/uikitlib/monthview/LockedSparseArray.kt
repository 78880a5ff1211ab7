/*
 * Wraps an Android SparseArray keyed by Int so that every read and write takes one shared lock.
 * The backing array starts with capacity 42. cloneArray returns a copy taken under the lock, while
 * getRawArray returns the backing array itself without locking.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import android.util.SparseArray
import androidx.core.util.putAll

/**
 * 上锁的集合
 */
class LockedSparseArray<E> {

    private val array = SparseArray<E>(42)
    private val lock = Object()

    /**
     * Each call locks on its own, so the size can change between size() and a later keyAt or
     * valueAt by index.
     */
    fun keyAt(index: Int): Int {
        synchronized(lock) {
            return array.keyAt(index)
        }
    }

    fun size() = synchronized(lock) { array.size() }

    fun valueAt(index: Int): E? {
        synchronized(lock) {
            return array.valueAt(index)
        }
    }

    fun getByKey(key: Int): E? {
        synchronized(lock) {
            return array[key]
        }
    }

    fun clear() {
        synchronized(lock) {
            array.clear()
        }
    }

    fun put(key: Int, value: E) {
        synchronized(lock) {
            array.put(key, value)
        }
    }

    fun putAll(values: SparseArray<E>) {
        synchronized(lock) {
            array.putAll(values)
        }
    }

    fun cloneArray(): SparseArray<E> {
        synchronized(lock) {
            return array.clone()
        }

    }

    fun getRawArray() = array

    companion object
}
