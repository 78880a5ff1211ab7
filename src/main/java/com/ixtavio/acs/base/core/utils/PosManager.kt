/*
 * Keeps an in-memory list of prefetch position ids and mirrors it to shared preferences as one
 * comma-joined string. init loads and splits that string. It must run before updatePrefetchPos can
 * add anything, because adding is skipped while the list is null. Each add or remove rewrites the
 * whole stored string.
 */
package com.ixtavio.acs.base.core.utils

import android.content.Context

import com.ixtavio.acs.base.ad.api.utils.SharePrefsUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

import kotlin.jvm.JvmStatic

object PosManager {

    private const val TAG = "PosManager"
    private const val SPLIT_COMMA = ","
    private const val SPLIT_UNDER_LINE = "_"

    /**
     * Null until init runs, and stays null when no stored value exists.
     */
    @JvmStatic
    var prefetchPos: MutableList<String>? = null

    /**
     * 初始化
     */
    @JvmStatic
    fun init(context: Context?) {
        val spAdPos = SharePrefsUtils.getPrefetchPos(context)
        // Empty pieces are dropped, so "a,,b," loads as [a, b].
        val list = spAdPos?.split(*arrayOf(SPLIT_COMMA))?.filter { it.isNotEmpty() }?.toList()?.toMutableList()
        prefetchPos = list
        AdLogUtils.d(TAG, "init spAdPos = ${spAdPos}, prefetchPos = ${list}")
    }

    @JvmStatic
    fun updatePrefetchPos(context: Context?, posId: String?) {
        if (posId?.isNotEmpty() == true) {
            // An id already in the list is not added again, and preferences are rewritten only
            // when the list actually grows.
            if (prefetchPos != null && prefetchPos?.contains(posId) == false) {
                prefetchPos?.add(posId)
                val spAdPos = prefetchPos?.joinToString(SPLIT_COMMA)
                SharePrefsUtils.setPrefetchPos(context, spAdPos)
                AdLogUtils.d(TAG, "update spAdPos = ${spAdPos}")
            }
            AdLogUtils.d(TAG, "update prefetchPos = ${prefetchPos}")
        }
    }

    @JvmStatic
    fun removePrefetchPos(context: Context?, posId: String?) {
        if (posId?.isNotEmpty() == true) {
            // remove drops only the first matching entry, and the stored string is rewritten only
            // when something was removed.
            if (prefetchPos?.contains(posId) == true) {
                prefetchPos?.remove(posId)
                val spAdPos = prefetchPos?.joinToString(SPLIT_COMMA)
                SharePrefsUtils.setPrefetchPos(context, spAdPos)
                AdLogUtils.d(TAG, "remove spAdPos = ${spAdPos}")
            }
        }
    }

    /**
     * 返回拼接好的prefetchPos String
     * @return String
     */
    @JvmStatic
    fun getPrefetchPosStr(): String? {
        // Joins with Kotlin's default ", " separator, so [a, b] gives "a, b", not the comma-only
        // form stored in preferences.
        return prefetchPos?.joinToString()
    }

    /**
     * 传入的posId可能是有多个，需要拆分成单个使用
     * @param posId String?
     * @return String // 返回第一个posId
     */
    @JvmStatic
    fun splitPos(posId: String?): String? {
        // split always returns at least one element, so first() cannot throw. "12_34" gives "12",
        // and an id without an underscore comes back whole.
        return posId?.split(*arrayOf(SPLIT_UNDER_LINE))?.first()
    }
}
