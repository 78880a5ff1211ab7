/*
 * Extension helpers that start activities from an Activity, Context or Fragment. The startFlexible
 * variants open the target in a flexible window when the device flag allows it and either the
 * caller forces it or the configuration asks for it. That path is skipped within 200 ms of the
 * last activity destruction, and it builds ActivityOptions with an extra bundle through
 * FlexibleWrapperWindowManager. Every start goes through the Safely helpers, which catch and log
 * any Throwable. executeCoroutine runs work on the IO dispatcher and hands the result back in the
 * activity's lifecycle scope.
 */
package com.coloros.calendar.utils

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import app.util.VersionUtil

import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.support.FlexibleWrapperWindowManager

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import log.Logger2 as Logger

/**
 * 200ms防抖后切activity
 */
fun isDebounceElapsed(): Boolean {
    // Requires the application object to be an OPlusCalendarApplication; the cast on the next line
    // throws ClassCastException otherwise.
    val application = CustomBaseApplication.getApplication()
    val lastTime = (application as OPlusCalendarApplication).lastActivityDestroyTime
    // The difference must exceed 200 ms. With lastTime 1000 and now 1150 the gap is 150 and the
    // result is false; at 1201 it is true, and at exactly 1200 it is still false. abs also
    // measures a future lastTime by its distance.
    return abs(System.currentTimeMillis() - lastTime) > 200
}

/**
 * Computed once when this file's class is initialised, so later changes in window support are not
 * seen.
 */
val flexibleEnabled = VersionUtil.supportsFlexibleWindow()

/**
 * 打开新的activity
 * @param context 用于读取配置的Context
 * @param intent Intent
 * @param openInFullScreen 是否在浮窗配置下用浮窗打开
 * @param descendant 是否子窗口
 * @param bounds 窗口比例
 * @param useFlexOpen 是否不判断配置直接用浮窗打开
 */
fun Activity.startFlexibleActivity(
    context: Context,
    intent: Intent,
    openInFullScreen: Boolean = false,
    descendant: Boolean = false,
    bounds: Int = 1,
    useFlexOpen: Boolean = false
) {
    // The configuration comes from the context parameter, while the receiver performs the start,
    // so the two may be different objects.
    val configuration = context.resources.configuration
    // && binds tighter than ||, so this reads flexibleEnabled && ((openInFullScreen &&
    // isFlexibleActivity) || useFlexOpen). For example, useFlexOpen = true starts flexibly on any
    // configuration once flexibleEnabled holds.
    if (flexibleEnabled && (openInFullScreen && FlexibleWrapperWindowManager.isFlexibleActivity(configuration) || useFlexOpen)) {
        // The debounce applies only to the flexible path, and a rejected call starts nothing at
        // all; it does not fall back to a plain start.
        if (!isDebounceElapsed()) {
            return
        }
        val flexOption = ActivityOptions.makeBasic()
        // These keys mark the launch as flexible and carry the descendant flag, the RTL-aware
        // position and the bounds value for the window manager to read.
        val extraOptions = bundleOf()
        extraOptions.putBoolean("androidx.activity.StartFlexibleActivity", true)
        extraOptions.putBoolean("androidx.activity.FlexibleDescendant", descendant)
        extraOptions.putInt("androidx.activity.FlexiblePosition", FlexibleWrapperWindowManager.getRtlPosition())
        extraOptions.putInt("androidx.activity.FlexibleBounds", bounds)
        // If getInstance() returns null, the options argument is null and the activity starts
        // without flexible options.
        startActivitySafely(intent, FlexibleWrapperWindowManager.getInstance()?.setExtraBundle(flexOption, extraOptions))
    } else {
        // The plain path passes no options, so descendant and bounds have no effect here.
        startActivitySafely(intent)
    }
}

/**
 * 打开新的activity
 * @param context 用于读取配置的Context
 * @param intent Intent
 * @param openInFullScreen 是否在浮窗配置下用浮窗打开
 * @param descendant 是否子窗口
 * @param bounds 窗口比例
 * @param useFlexOpen 是否不判断配置直接用浮窗打开
 */
fun Context.startFlexibleActivity(
    context: Context,
    intent: Intent,
    openInFullScreen: Boolean = false,
    descendant: Boolean = false,
    bounds: Int = 1,
    useFlexOpen: Boolean = false
) {
    val configuration = context.resources.configuration
    // Same decision as the Activity variant, with a Context receiver for callers that are not
    // activities.
    if (flexibleEnabled && (openInFullScreen && FlexibleWrapperWindowManager.isFlexibleActivity(configuration) || useFlexOpen)) {
        if (!isDebounceElapsed()) {
            return
        }
        val flexOption = ActivityOptions.makeBasic()
        val extraOptions = bundleOf()
        extraOptions.putBoolean("androidx.activity.StartFlexibleActivity", true)
        extraOptions.putBoolean("androidx.activity.FlexibleDescendant", descendant)
        extraOptions.putInt("androidx.activity.FlexiblePosition", FlexibleWrapperWindowManager.getRtlPosition())
        extraOptions.putInt("androidx.activity.FlexibleBounds", bounds)
        startActivitySafely(intent, FlexibleWrapperWindowManager.getInstance()?.setExtraBundle(flexOption, extraOptions))
    } else {
        startActivitySafely(intent)
    }
}

/**
 * 打开新的activity
 * @param context 用于读取配置的Context
 * @param intent Intent
 * @param openInFullScreen 是否在浮窗配置下用浮窗打开
 * @param descendant 是否子窗口
 * @param bounds 窗口比例
 * @param useFlexOpen 是否不判断配置直接用浮窗打开
 */
@JvmName("startFlexibleActivityFromFragment")
fun Fragment.startFlexibleActivity(
    context: Context,
    intent: Intent,
    openInFullScreen: Boolean = false,
    descendant: Boolean = false,
    bounds: Int = 1,
    useFlexOpen: Boolean = false
) {
    // The Fragment receiver starts through Fragment.startActivity, which throws when the fragment
    // is not attached; startActivitySafely catches that and logs it.
    val configuration = context.resources.configuration
    if (flexibleEnabled && (openInFullScreen && FlexibleWrapperWindowManager.isFlexibleActivity(configuration) || useFlexOpen)) {
        if (!isDebounceElapsed()) {
            return
        }
        val flexOption = ActivityOptions.makeBasic()
        val extraOptions = bundleOf()
        extraOptions.putBoolean("androidx.activity.StartFlexibleActivity", true)
        extraOptions.putBoolean("androidx.activity.FlexibleDescendant", descendant)
        extraOptions.putInt("androidx.activity.FlexiblePosition", FlexibleWrapperWindowManager.getRtlPosition())
        extraOptions.putInt("androidx.activity.FlexibleBounds", bounds)
        startActivitySafely(intent, FlexibleWrapperWindowManager.getInstance()?.setExtraBundle(flexOption, extraOptions))
    } else {
        startActivitySafely(intent)
    }
}

/**
 * 打开新的activity
 * @param context 用于读取配置的Context
 * @param intent Intent
 * @param requestCode RequestCode
 * @param openInFullScreen 是否在浮窗配置下用浮窗打开
 * @param descendant 是否子窗口
 * @param bounds 窗口比例
 * @param useFlexOpen 是否不判断配置直接用浮窗打开
 */
fun Activity.startFlexibleActivityForResult(
    context: Context,
    intent: Intent,
    requestCode: Int,
    openInFullScreen: Boolean = false,
    descendant: Boolean = false,
    bounds: Int = 1,
    useFlexOpen: Boolean = false
) {
    val configuration = context.resources.configuration
    // Same decision as startFlexibleActivity, but the result is delivered to this activity's
    // onActivityResult under requestCode.
    if (flexibleEnabled && (openInFullScreen && FlexibleWrapperWindowManager.isFlexibleActivity(configuration) || useFlexOpen)) {
        if (!isDebounceElapsed()) {
            return
        }
        val flexOption = ActivityOptions.makeBasic()
        val extraOptions = bundleOf()
        extraOptions.putBoolean("androidx.activity.StartFlexibleActivity", true)
        extraOptions.putBoolean("androidx.activity.FlexibleDescendant", descendant)
        extraOptions.putInt("androidx.activity.FlexiblePosition", FlexibleWrapperWindowManager.getRtlPosition())
        extraOptions.putInt("androidx.activity.FlexibleBounds", bounds)
        startActivityForResultSafely(intent, requestCode, FlexibleWrapperWindowManager.getInstance()?.setExtraBundle(flexOption, extraOptions))
    } else {
        startActivityForResultSafely(intent, requestCode)
    }
}

/**
 * 打开新的activity
 * @param context 用于读取配置的Context
 * @param intent Intent
 * @param requestCode RequestCode
 * @param openInFullScreen 是否在浮窗配置下用浮窗打开
 * @param descendant 是否子窗口
 * @param bounds 窗口比例
 * @param useFlexOpen 是否不判断配置直接用浮窗打开
 */
@JvmName("startFlexibleActivityForResultFromFragment")
fun Fragment.startFlexibleActivityForResult(
    context: Context,
    intent: Intent,
    requestCode: Int,
    openInFullScreen: Boolean = false,
    descendant: Boolean = false,
    bounds: Int = 1,
    useFlexOpen: Boolean = false
) {
    val configuration = context.resources.configuration
    // Results arrive in the fragment's onActivityResult; the debounce can still drop the call with
    // no result ever delivered.
    if (flexibleEnabled && (openInFullScreen && FlexibleWrapperWindowManager.isFlexibleActivity(configuration) || useFlexOpen)) {
        if (!isDebounceElapsed()) {
            return
        }
        val flexOption = ActivityOptions.makeBasic()
        val extraOptions = bundleOf()
        extraOptions.putBoolean("androidx.activity.StartFlexibleActivity", true)
        extraOptions.putBoolean("androidx.activity.FlexibleDescendant", descendant)
        extraOptions.putInt("androidx.activity.FlexiblePosition", FlexibleWrapperWindowManager.getRtlPosition())
        extraOptions.putInt("androidx.activity.FlexibleBounds", bounds)
        startActivityForResultSafely(intent, requestCode, FlexibleWrapperWindowManager.getInstance()?.setExtraBundle(flexOption, extraOptions))
    } else {
        startActivityForResultSafely(intent, requestCode)
    }
}

/**
 * 安全地打开一个Activity
 */
fun Activity.startActivitySafely(intent: Intent,options:Bundle? = null):Boolean {
    // Catching Throwable covers ActivityNotFoundException, SecurityException and any other failure
    // from the start. The Boolean tells the caller whether startActivity returned normally.
    try {
        startActivity(intent, options)
    } catch (e: Throwable) {
        Logger.log("ActivityExtention", "tryToStartOutActivity, activity error: ${e.message}")
        return false
    }
    return true
}

/**
 * For a non-activity Context, the platform may reject a start without FLAG_ACTIVITY_NEW_TASK on
 * the intent; that failure is caught here and returns false.
 */
fun Context.startActivitySafely(intent: Intent,options:Bundle? = null):Boolean {
    try {
        startActivity(intent, options)
    } catch (e: Throwable) {
        Logger.log("ActivityExtention", "tryToStartOutActivity, context error: ${e.message}")
        return false
    }
    return true
}

fun Fragment.startActivitySafely(intent: Intent,options:Bundle? = null):Boolean {
    try {
        startActivity(intent, options)
    } catch (e: Throwable) {
        Logger.log("ActivityExtention", "tryToStartOutActivity, fragment error: ${e.message}")
        return false
    }
    return true
}

/**
 * Returns Unit, so a failed start is only visible in the log.
 */
fun Activity.startActivityForResultSafely(intent: Intent,code:Int,options:Bundle? = null) {
    try {
        startActivityForResult(intent, code,options)
    } catch (e: Throwable) {
        Logger.log("ActivityExtention", "tryToStartOutActivityForResult, activity error: ${e.message}")
    }
}

fun Fragment.startActivityForResultSafely(intent: Intent,code:Int,options:Bundle? = null) {
    try {
        startActivityForResult(intent, code,options)
    } catch (e: Throwable) {
        Logger.log("ActivityExtention", "tryToStartOutActivityForResult, fragment error: ${e.message}")
    }
}

/**
 * 在IO线程执行ioRunnable，再在生命周期作用域中用其结果回调mainRunnable
 */
fun <T> FragmentActivity.executeCoroutine(ioRunnable: () -> T, mainRunnable: (T) -> Unit) {
    // lifecycleScope is cancelled when the activity is destroyed, so mainRunnable is not called
    // after that. An exception from ioRunnable is not caught here and propagates out of the
    // launched coroutine.
    this.lifecycleScope.launch {
        // withContext suspends until ioRunnable finishes, then resumes on the scope's main
        // dispatcher before mainRunnable runs.
        val data = withContext(Dispatchers.IO) { ioRunnable() }
        mainRunnable(data)
    }
}
