package com.oplus.calendar.scenecard.utils

import android.content.Context
import androidx.core.content.edit

object TodoCacheUtils {
    @JvmStatic
    fun getColorIndex(context: Context): Int {
        val sp = context.getSharedPreferences("todo_cache", Context.MODE_PRIVATE)
        return sp.getInt("color_index",-1)
    }

    @JvmStatic
    fun getTodayDone(context: Context): String {
        val sp = context.getSharedPreferences("todo_cache", Context.MODE_PRIVATE)
        return sp.getString("today_done","") ?: ""
    }

    @JvmStatic
    fun setColorIndex(context: Context, index: Int) {
        val sp = context.getSharedPreferences("todo_cache", Context.MODE_PRIVATE)
        // The androidx edit extension uses apply by default. The in-memory value updates at once,
        // while the disk write happens asynchronously.
        sp.edit {
            putInt("color_index",index)
        }
    }

    @JvmStatic
    fun saveTodayDone(context: Context, toJson: String) {
        val sp = context.getSharedPreferences("todo_cache", Context.MODE_PRIVATE)
        sp.edit {
            putString("today_done",toJson)
        }
    }

}
