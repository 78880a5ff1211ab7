/*
 * Watches the calendar provider's event and calendar URIs while the owner lives and calls
 * onDataBaseChange on the main thread, at most once per burst of changes. The owner's onCreate
 * registers the observer, and onDestroy unregisters it and drops any pending callback. Each change
 * notice cancels the queued callback and queues a new one 300 ms later, so only the last change of
 * a burst triggers it. The handler and the token live in the companion object, so every instance
 * shares them.
 */
package com.android.calendar.ui.schedulecard.utils

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import calendar.settings.CalendarPreferences
import app.system.PermissionUtils
import log.Logger2

/**
 * @param lifecycleOwner 生命周期持有者
 * @param onDataBaseChange 数据库发生变化，回调
 * 订阅数据库变化
 */
internal class MiniDataBaseObserverUtils(
    lifecycleOwner: LifecycleOwner,
    private val onDataBaseChange: () -> Unit
) : ContentObserver(handler), DefaultLifecycleObserver {
    companion object {
        private const val TAG = "MiniDataBaseObserverUtils"
        private const val TOKEN_DATABASE_CHANGE = "MINI_TOKEN_DATABASE_CHANGE"

        /**
         * 主线程化
         */
        private val handler = Handler(Looper.getMainLooper())
    }

    private val contentResolver = OPlusCalendarApplication.getApplicationInstance().contentResolver

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * 注册数据库监听广播
     */
    fun registerDataBaseObserver() {
        // 如果禁止操作数据库，需要拦截。
        if (CalendarPreferences.getInstance().isStatementShown()) {
            Logger2.warn(
                TAG,
                "registerDataBaseObserver SPRepo.INSTANCE.isForbidOperateDatabase() == true!"
            )
            return
        }

        // 如果没有日历的读权限，不用注册。
        if (!PermissionUtils.hasReadCalendarPermission()) {
            Logger2.warn(
                TAG,
                "registerDataBaseObserver PermissionUtils.isReadCalendarPermGranted() == false!"
            )
            return
        }

        // Registration is skipped entirely when the statement preference is set or read-calendar
        // permission is missing; unregistering first keeps repeated calls from stacking
        // registrations for this observer.
        unregisterDataBaseObserver()
        //注册事件数据库扩展uri，监听所有事件数据库变化
        contentResolver.registerContentObserver(
            CalendarContractOPlus.Events.getContentUri(true), true, this
        )

        // 注册./event数据库扩展uri，监听当前user所有事件数据库变化
        contentResolver.registerContentObserver(
            CalendarContractOPlus.Events.getContentUri(false), true, this
        )

        // 注册日历数据库扩展uri，监听当前user所有日历数据库变化
        contentResolver.registerContentObserver(
            CalendarContractOPlus.Calendars.getContentUri(false), true, this
        )

        // 注册日历数据库扩展uri，监听所有日历数据库变化
        contentResolver.registerContentObserver(
            CalendarContractOPlus.Calendars.getContentUri(true), true, this
        )
    }

    /**
     * 解除注册数据库监听广播
     */
    fun unregisterDataBaseObserver() {
        contentResolver.unregisterContentObserver(this)
    }

    override fun onChange(selfChange: Boolean) {
        Logger2.info(
            TAG,
            "registerDataBaseObserver SPRepo.INSTANCE.isForbidOperateDatabase() == true!"
        )
        handler.removeCallbacksAndMessages(TOKEN_DATABASE_CHANGE)
        // Example: changes at 0, 100 and 250 ms each cancel the earlier post and leave one
        // callback at 550 ms.
        HandlerCompat.postDelayed(handler, { onDataBaseChange() }, TOKEN_DATABASE_CHANGE, 300L)
    }

    override fun onCreate(owner: LifecycleOwner) {
        registerDataBaseObserver()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        unregisterDataBaseObserver()
        // Cleared so a queued callback cannot fire after the owner is destroyed.
        handler.removeCallbacksAndMessages(TOKEN_DATABASE_CHANGE)
    }
}
