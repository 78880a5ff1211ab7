/*
 * A single process-wide instance holds the context given to init; getInstance and get both return
 * it.
 */
package core

import android.content.Context

/**
 * 保存出行引擎 SDK 使用的 application context
 */
class AppInfoProvider private constructor() {
    /**
     * Reading this before init throws.
     */
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context
    }

    companion object {
        private val INSTANCE = AppInfoProvider()

        @JvmStatic
        fun getInstance(): AppInfoProvider = INSTANCE

        @JvmStatic
        fun get(): AppInfoProvider = INSTANCE
    }
}
