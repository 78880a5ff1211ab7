package com.oplus.calendar.scenecard.todo.ui.controller

import android.content.Context
import com.oplus.calendar.scenecard.utils.TodoCacheUtils
import com.oplus.todotaskability.TodoColor
import com.oplus.todotaskability.entity.TaskTodoEntity
import kotlin.random.Random
import log.Logger2 as Logger
import res.ResourceColors
import res.ResourceDrawables

/**
 * One color index for the whole process, loaded lazily from TodoCacheUtils.
 */
object TodoResourceController {

    private const val TAG = "TodoResourceController"

    /** 当前颜色索引，-1 表示尚未读取 **/
    @Volatile
    private var currentIndex: Int = -1

    init {
        Logger.d(TAG, "init >>> mCurrentIndex=$currentIndex")
    }

    /**
     * Always returns the alarm icon; the item's id and color are only logged.
     */
    fun getIconRes(item: TaskTodoEntity): Int {
        val itemId = item.id
        val colorIndex = item.color
        Logger.d(TAG, "getDataColor : $itemId, colorIndex=$colorIndex")
        return ResourceDrawables.ic_alarm
    }

    fun getNightBgColor(entity: TaskTodoEntity?): Int {
        Logger.d(TAG, "getDataColor : ${entity?.id}, colorIndex=${entity?.color}")
        // entity may be null; its color is passed to createByIndex as is.
        val todoColor = TodoColor.createByIndex(entity?.color)
        return todoColor.bgColorNight
    }

    fun getMaskColor(item: TaskTodoEntity): Int {
        // Returns the same color for every item.
        return ResourceColors.color_8CFFFFFF_single
    }

    @Synchronized
    fun bindColorIndex(context: Context) {
        // Runs only while the index is unloaded, so later calls keep the current value.
        if (currentIndex < 0) {
            currentIndex = TodoCacheUtils.getColorIndex(context)
            if (currentIndex < 0 || currentIndex >= TodoColor.entries.size) {
                resetRandomIndex()
            }
            Logger.d(TAG, "bindDataAndColor: mCurrentIndex=$currentIndex")
        }
    }

    @Synchronized
    fun resetRandomIndex() {
        // The upper bound is exclusive, so the result is always a valid entries index.
        currentIndex = Random.nextInt(0, TodoColor.entries.size)
        Logger.d(TAG, "resetRandomIndex: mCurrentIndex=$currentIndex")
    }

    @Synchronized
    fun saveIndex(context: Context) {
        Logger.d(TAG, "saveIndexToSp >>> mCurrentIndex=$currentIndex")
        // Writes -1 if neither bindColorIndex nor resetRandomIndex has run yet.
        TodoCacheUtils.setColorIndex(context, currentIndex)
    }
}
