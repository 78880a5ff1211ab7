/*
 * Keeps only a weak reference to the last activity passed in, so storing it never keeps that
 * activity alive.
 */
package com.coloros.calendar.app.app

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * 保存当前Activity的弱引用
 */
object CurrentActivity {
    private var activityRef: WeakReference<Activity>? = null

    @JvmStatic
    fun setCurrentActivity(activity: Activity){
        activityRef = WeakReference(activity)
    }
}
