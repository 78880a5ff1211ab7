/*
 * Picks the storage context by checking whether the ro.crypto.type system property equals "file",
 * and reports whether the calling thread is the main thread.
 */
package com.oplus.nearx.track.internal.utils

import android.content.Context
import android.os.Build
import android.os.Looper

object CommonUtil {

    private var TAG = "CommonUtil"

    /**
     * "file" is file based encryption
     */
    var cryptoTypeProperty = "ro.crypto.type"
    var fileEncryptionType = "file"

    fun getProtectedContext(context: Context): Context {
        // Use device protected storage when file based encryption is on
        logger.log(TAG, "currentBuildVersion is ${Build.VERSION.SDK_INT}, isFBEVersion:$isFbeVersion")
        // Device-protected storage stays readable before the user unlocks the device.
        if (isFbeVersion) {
            return context.createDeviceProtectedStorageContext()
        }
        return context
    }

    val isFbeVersion: Boolean
        get() {
            // Read on every access, not cached.
            val cryptoType = SystemPropUtil.getProperty(cryptoTypeProperty)
            return fileEncryptionType == cryptoType
        }

    val isMainThread: Boolean
        get() = (Looper.getMainLooper() == Looper.myLooper())
}
