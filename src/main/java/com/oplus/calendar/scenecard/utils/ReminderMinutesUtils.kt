/*
 * Reads reminder offsets for all-day or timed events from BirthdayRemindPrefs and parses them into
 * sorted integer minute lists. getTaskReminders picks the source through getReminderMinutes,
 * removes any -1 entry, and wraps each remaining value in a TaskReminderEntity.
 */
package com.oplus.calendar.scenecard.utils

import app.util.AppContextHolder
import calendar.settings.BirthdayRemindPrefs
import com.oplus.todotaskability.entity.TaskReminderEntity

object ReminderMinutesUtils {

    /**
     * 提醒时间解析
     * @param minutes 提醒设置
     * @return 返回排序后的提醒时间
     */
    @JvmStatic
    fun parseMinutes(minutes: Set<String>): ArrayList<Int> {
        val remindIdList = ArrayList<Int>()
        for (reminder in minutes) {
            // toInt throws NumberFormatException for any non-integer string, and nothing in this
            // class catches it.
            remindIdList.add(reminder.toInt())
        }
        // Sorting is numeric and ascending. For example, {"60","5","0"} becomes [0, 5, 60].
        remindIdList.sort()
        return remindIdList
    }

    // 获取全天提醒时间
    @JvmStatic
    fun getAllDaysReminderMinutes(): ArrayList<Int> {
        val reminderSettings = BirthdayRemindPrefs.getAllDayReminders(AppContextHolder.getAppContext())
        return parseMinutes(reminderSettings)
    }

    @JvmStatic
    fun getDefaultReminderMinutes(): ArrayList<Int> {
        val reminderSettings = BirthdayRemindPrefs.getEventReminders(AppContextHolder.getAppContext())
        return parseMinutes(reminderSettings)
    }

    @JvmStatic
    fun getTaskReminders(isAllDay: Boolean): List<TaskReminderEntity> {
        val reminders: MutableList<TaskReminderEntity> = ArrayList()
        if (isAllDay) {
            // Every -1 value is filtered out before mapping, so none becomes an entity. The
            // ascending order from parseMinutes is kept.
            val ms = getReminderMinutes(true).filter { it != -1 }
                .map {
                    TaskReminderEntity.createWithMinutes(it)
                }
            reminders.addAll(ms)
        } else {
            val ms = getReminderMinutes(false).filter { it != -1 }
                .map {
                    TaskReminderEntity.createWithMinutes(it)
                }
            reminders.addAll(ms)
        }
        return reminders
    }


    // 获取时间提醒时间
    @JvmStatic
    fun getReminderMinutes(allDay: Boolean): ArrayList<Int> {
        return if (allDay) getAllDaysReminderMinutes() else getDefaultReminderMinutes()
    }
}
