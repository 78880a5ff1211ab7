/*
 * Registers named one-argument lambdas in a shared map and calls every lambda under a name on
 * demand. register appends to a per-name list and skips equal duplicates; unRegister removes one
 * lambda and drops the name once its list is empty; callFunction invokes each listed lambda in
 * registration order.
 */
package com.coloros.calendar.foundation.buslib

import android.util.Log

/**
 * FunctionDispatcher
 * 方法调用：通过map方式保存符合key-value的function调用,注册的时候需要是以key-value的形式,
 * 这时如果未注册，会进行不处理.
 * 这里的R表示return的字段
 * P表示所带的输入参数
 */
object FunctionDispatcher {
    const val TAG = "Calendar_FunctionDispatcher"

    /**
     * Lists keep insertion order, which fixes the call order in callFunction.
     */
    @JvmStatic
    val mapFunctions = HashMap<String, MutableList<Any?>>()
    /**
     * 注册对应方法
     *
     * @param name 方法对应的称为
     * @param function 方法参数
     */
    @JvmStatic
    fun <P, R> register(name: String, function: ((P) -> R)) {
        if (mapFunctions.containsKey(name)) {
            if (mapFunctions[name]?.contains(function) == false) {
                mapFunctions[name]?.add(function)
            }
        } else {
            mapFunctions[name] = mutableListOf(function)
        }
        Log.d(TAG, "register (key:$name, value:$function)")
    }

    /**
     * 移除事件
     * @param name 方法对应的称为
     * @param function 方法参数
     */
    @JvmStatic
    fun <P, R> unRegister(name: String, function: ((P) -> R)) {
        if (mapFunctions.containsKey(name)) {
            if (mapFunctions[name]?.contains(function) == true) {
                mapFunctions[name]?.remove(function)
                Log.d(TAG, "unRegister (key:$name, value:$function)")
            }
            if (mapFunctions[name]?.size == 0) {
                mapFunctions.remove(name)
            }
        }
    }

    /**
     * 方法调用
     *
     * @param name 方法对应的称为
     * @param args 方法参数
     * @return 方法返回值
     */
    @JvmStatic
    fun <P, R> callFunction(name: String, args: P):R? {
        // Stays null when the name is absent; otherwise it holds the last successful handler's
        // return value.
        var result:R? = null
        if (mapFunctions.containsKey(name)) {
            mapFunctions[name]?.forEach {
                val handler = it as? ((P) -> R)
                try {
                    // A thrown error is logged and skipped, leaving the result from the previous
                    // handler; a failed cast sets the result to null.
                    result = handler?.invoke(args)
                } catch (e: Throwable ) {
                    Log.e(TAG, "function name:$name," +
                            " invoke err:${e.message}")
                }

            }
        } else {
            Log.w(TAG, "no such function name:$name")
        }
        return result
    }
}
