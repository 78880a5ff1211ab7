/*
 * Hands out one MutableLiveData per string key from a single shared instance, returning the same
 * object on every later request.
 */
package com.coloros.calendar.foundation.buslib

import androidx.lifecycle.MutableLiveData

/**
 * LiveDataBus
 * 事件总线：每个key对应一个MutableLiveData，post后所有observe该key的页面都会收到。
 * 同一个key的第一次with决定它的LiveData，之后按同一个对象返回。
 */
class LiveDataBus private constructor() {

    private val bus = HashMap<String, MutableLiveData<Any>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>?): MutableLiveData<T>? {
        // Runs under the instance lock, so two first calls for a key share one LiveData. The type
        // argument is ignored and the cast is unchecked.
        return bus.getOrPut(key) { MutableLiveData() } as MutableLiveData<T>
    }

    fun with(key: String): MutableLiveData<Any>? = with(key, Any::class.java)

    companion object {
        private val instance = LiveDataBus()

        fun get(): LiveDataBus = instance
    }
}
