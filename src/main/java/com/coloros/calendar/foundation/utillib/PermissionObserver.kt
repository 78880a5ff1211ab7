/*
 * Lifecycle observer that, when the activity is destroyed, unregisters the permission launcher
 * found through LauncherHolder and then detaches itself from the activity's lifecycle.
 */
package com.coloros.calendar.foundation.utillib

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import delegates.PropertyDelegate
import app.util.LauncherHolder

/**
* 权限观察，当页面销毁时，取消权限请求事务
* */

class PermissionObserver : DefaultLifecycleObserver {
    /**
     * Both lateinit fields must be set before onDestroy runs, or reading them throws.
     */
    lateinit var activity: ComponentActivity
    lateinit var permissionRequest: PropertyDelegate<Any?, ActivityResultLauncher<Array<String>>?>
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        LauncherHolder.getLauncher(permissionRequest)?.unregister()
        this@PermissionObserver.activity.lifecycle.removeObserver(this@PermissionObserver)
    }
}
