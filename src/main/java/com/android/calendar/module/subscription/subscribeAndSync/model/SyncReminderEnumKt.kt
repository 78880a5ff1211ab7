/*
 * Decides whether the reminder entries that depend on the scene service package and an injected
 * service may be listed. @file:JvmName fixes the generated Java class name, so Java callers reach
 * these top-level functions through SyncReminderEnumKt.
 */
@file:JvmName("SyncReminderEnumKt")

package com.android.calendar.module.subscription.subscribeAndSync.model

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.dependeninjectability.injection.BreenoService
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import org.koin.core.component.inject

/**
 * 判断 com.coloros.sceneservice 是否已安装
 */
fun isSceneServiceInstalled(): Boolean {
    return try {
        // A missing package makes getApplicationInfo throw NameNotFoundException, which is caught
        // below and returns false. A null application instance or package manager also yields
        // false through the null result.
        val applicationInfo: ApplicationInfo? =
            OPlusCalendarApplication.getApplicationInstance()?.packageManager?.getApplicationInfo("com.coloros.sceneservice", 0)
        applicationInfo != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun shouldShowBreenoItems(): Boolean {
    // The && chain short-circuits, so the injector is tried only when the package is installed and
    // the device is not a tablet.
    val showBreeno = isSceneServiceInstalled() &&
            !CommonUtils.isTablet()
            &&
            runCatching {
                // Any exception during resolution is logged and turned into null by getOrNull, so
                // a service that cannot be resolved hides the items instead of throwing.
                KoinInjectorHolder.resolve(KoinInjectorHolder.inject<BreenoService>())
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull() != null
    return showBreeno
}
