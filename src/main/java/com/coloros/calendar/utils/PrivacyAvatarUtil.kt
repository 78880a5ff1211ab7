/*
 * Decides whether privacy avatars are supported, and builds a cache key from the process uid and a
 * digest of the calendar package's signature. Both results are computed on the first call and kept
 * in the object for later calls.
 */
package com.coloros.calendar.utils

import android.content.pm.PackageManager
import android.os.Process
import android.text.TextUtils
import com.coloros.calendar.app.app.CustomBaseApplication
import com.oplus.os.OplusBuild
import com.platform.usercenter.tools.io.FileUtils
import log.Logger2
import java.security.MessageDigest

object PrivacyAvatarUtil {
    private const val TAG = "PrivacyAvatarUtil"
    private const val PLATFORM_PACKAGE_NAME = "com.oplus.calendar"
    private var isSupport: Boolean? = null
    private var cacheKey: String = ""

    /**
     * 获取缓存key，由应用uid与签名摘要组成
     * @return 缓存key
     */
    @JvmStatic
    fun buildCacheKey(): String {
        if (!TextUtils.isEmpty(this.cacheKey)) {
            return this.cacheKey
        }
        // The prefix means the key is never empty, so the first result is kept even when the hash
        // lookup failed.
        val key = "com.oplus.calendar_" + Process.myUid() + "_" + getSignatureHash()
        this.cacheKey = key
        return key
    }

    @JvmStatic
    fun getSignatureHash(): String {
        try {
            val packageInfo = CustomBaseApplication.getApplication().packageManager.getPackageInfo(
                PLATFORM_PACKAGE_NAME, PackageManager.GET_SIGNATURES
            )
            val messageDigest = MessageDigest.getInstance("SHA256")
            val signatures = packageInfo?.signatures
            // Only the first signature is hashed. Missing package info, no signatures, or any
            // thrown error all lead to the empty string returned below.
            if (!signatures.isNullOrEmpty()) {
                messageDigest.update(signatures[0].toByteArray())
                return FileUtils.toHexString(messageDigest.digest())
            }
        } catch (th: Throwable) {
            Logger2.w(TAG, "getSignValid error = ${th.message}")
        }
        return ""
    }

    /**
     * 判断是否支持隐私头像：系统版本不低于33且为国内版本
     * @return true支持
     */
    @JvmStatic
    fun isSupported(): Boolean {
        if (isSupport == null) {
            try {
                // If the version query throws, isSupport stays null and the check below turns it
                // into false.
                isSupport = OplusBuild.getOplusOSVERSION() >= 33
            } catch (th: Throwable) {
                Logger2.w(TAG, "isPrivacyAvatarSupport err: ${th.message}")
            }
            val isDomestic = !CommonUtils.isExportVersion()
            Logger2.d(TAG, "isSupported: $isSupport, isDomestic: $isDomestic")
            // After this line isSupport is never null, so later calls return the cached result.
            isSupport = isSupport == true && isDomestic
        }
        return isSupport ?: false
    }
}
