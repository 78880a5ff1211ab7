/*
 * Shared helpers for the ad SDK: SDK version values, URL encoding, device and SIM values, window
 * and activity handling, package checks and opening the app market. Several values (market
 * package, RSA property, SIM country and operator) are read once and kept in private fields for
 * later calls. launchMarketDownloadPage relies on getAppMarketPkgName to choose which market app
 * handles its intent.
 */
package com.ixtavio.ad.overseas.base.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager

import com.ixtavio.ad.overseas.base.CmnConstants
import com.ixtavio.cmn.an.dvcinfo.OSPropertyTool
import com.ixtavio.cmn.an.logan.LogTool
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool
import com.ixtavio.cmn.an.syssvc.tel.TelMgrTool
import com.ixtavio.cmn.third.id.MacTool

import kotlin.jvm.JvmStatic

object CmnUtils {
    private val TAG: String = CmnUtils::class.java.name

    /**
     * After the first call this is never null: "" is stored when no market app was found, and it
     * is not looked up again.
     */
    private var sAppMarketPkgName: String? = null
    private var sRsaSupport: String? = null
    private var sSimCountryIso: String? = null
    private var sSimOperator: String? = null

    /**
     * 获取SDK版本号
     */
    @JvmStatic
    fun getSdkVerCode(): Int {
        return 2190000
    }

    @JvmStatic
    fun getSdkVerName(): String {
        return "2.19.0"
    }

    /**
     * 对url中的特殊字符进行转义，失败时返回原url
     */
    @JvmStatic
    fun encodeUrl(targetUrl: String): String {
        try {
            // Characters in the second argument are left as they are, so a link keeps its
            // structure and existing %xx sequences; for example "a b" becomes "a%20b".
            return Uri.encode(targetUrl, "-![.:/,%?&=]")
        } catch (e: Exception) {
            CmnLogUtils.w(TAG, "", e)
        }
        return targetUrl
    }

    @JvmStatic
    val rsaSupport: String?
        get() {
            // Stored only once the property is non-empty; an empty value is read again on the next
            // access.
            if (TextUtils.isEmpty(sRsaSupport)) {
                sRsaSupport = OSPropertyTool.getProperty("ro.oplus.rsa3.support")
            }
            return sRsaSupport
        }

    /**
     * 获取设备有没有安装应用市场
     * @return 有返回应用市场包名，反之为空""
     */
    @JvmStatic
    fun getAppMarketPkgName(context: Context?): String? {
        if (sAppMarketPkgName != null) {
            return sAppMarketPkgName
        }
        // The package MARKET_PKG_NAME_NEW is checked first, so it wins when both are installed.
        if (PkgMgrTool.hasPkgInstalled(context, CmnConstants.MARKET_PKG_NAME_NEW)) {
            sAppMarketPkgName = CmnConstants.MARKET_PKG_NAME_NEW
        } else if (PkgMgrTool.hasPkgInstalled(context, CmnConstants.MARKET_PKG_NAME)) {
            sAppMarketPkgName = CmnConstants.MARKET_PKG_NAME
        } else {
            sAppMarketPkgName = ""
        }
        return sAppMarketPkgName
    }

    @JvmStatic
    fun getSimCountryIso(context: Context?): String? {
        // With a null context the stored value is returned, which is null if nothing was read yet;
        // a null result from the manager is read again next time.
        if (sSimCountryIso == null && context != null) {
            val manager = TelMgrTool.getTelephonyManager(context)
            sSimCountryIso = manager.simCountryIso
        }
        return sSimCountryIso
    }

    @JvmStatic
    fun getSimOperator(context: Context?): String? {
        if (sSimOperator == null && context != null) {
            sSimOperator = TelMgrTool.getSimOperator(context)
        }
        return sSimOperator
    }

    @JvmStatic
    fun getWindow(ctx: Context?): Window? {
        // Any Context that wraps an Activity works here; anything else gives null.
        var activity = scanForActivity(ctx)
        if (activity != null) {
            return activity.window
        }
        return null
    }

    @JvmStatic
    fun isStatusBarShown(context: Activity): Boolean {
        val flag = context.window.attributes.flags
        // True only when bit 0x400 is clear in the window flags: for flags 0x500 the masked value
        // is 0x100, which differs, so the result is false.
        return flag == flag and (0x400.inv())
    }

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun gotoFullScreenActivity(context: Activity) {
        val decorView = context.window.decorView
        // Lays the content out behind the status and navigation bars, hides the status bar, and
        // uses sticky immersive mode so swiped-in bars hide again.
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        decorView.systemUiVisibility = uiOptions
    }

    @JvmStatic
    fun isNavigationBarShow(act: Activity): Boolean {
        val display = act.windowManager.defaultDisplay
        val size = Point()
        val realSize = Point()
        display.getSize(size)
        display.getRealSize(realSize)
        // Only heights are compared: a real height of 2400 with a usable height of 2280 means
        // something takes screen space, so the result is true.
        return realSize.y != size.y
    }

    @JvmStatic
    fun scanForActivity(context: Context?): Activity? {
        if (context == null) {
            return null
        }
        if (context is Activity) {
            return context
        } else if (context is ContextWrapper) {
            // Unwraps each ContextWrapper through baseContext until an Activity or a context of
            // another type is found.
            return scanForActivity(context.baseContext)
        }
        return null
    }

    @JvmStatic
    fun hideInputKeyboard(activity: Activity) {
        var view = activity.currentFocus
        if (view != null) {
            var service = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
            var inputMethodManager = service as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 2)
        }
    }

    fun enableAppPlatform(context: Context, packageName: String) {
        try {
            val manager = context.packageManager
            // DONT_KILL_APP keeps the target app's process running while its state changes; errors
            // such as a missing permission are only logged.
            manager.setApplicationEnabledSetting(packageName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        } catch (e: Exception) {
            CmnLogUtils.w(TAG, "Failed to enable $packageName", e)
        }
    }

    fun getMacAddress(context: Context?): String {
        var mac = ""
        try {
            if (context != null) {
                // Null context, a null result or an exception all give "".
                mac = MacTool.getMacAddress(context) ?: ""
            }
        } catch (e: Exception) {
            LogTool.w("WifiMgrTool", "", e)
        }
        LogTool.d("WifiMgrTool", "getMacAddress=$mac")
        return mac
    }

    fun isHostVerifier(baseUrl: String?, hostName: String): Boolean {
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(hostName)) {
            return false
        }
        try {
            val uri = Uri.parse(baseUrl)
            val host = uri.host
            LogTool.d(TAG, "isHostVerifier...url host=$host,hostname=$hostName")
            return hostName == host
        } catch (e: Exception) {
            LogTool.w(TAG, "", e)
            return false
        }
    }

    /**
     * 是否是系统应用
     */
    fun isSystemApp(context: Context, pkgName: String?): Boolean {
        var appInfo: PackageInfo? = null
        try {
            val manager = context.packageManager
            // A null pkgName throws here and, like a package that is not installed, is caught, so
            // the result is false.
            appInfo = manager.getPackageInfo(pkgName!!, 0)
        } catch (e: Throwable) {
            CmnLogUtils.w(TAG, e.message ?: "", e)
        }
        // True only when the package was found and its FLAG_SYSTEM bit is set.
        return appInfo != null && appInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM

    }

    /**
     * 跳转应用市场下载页面
     */
    fun launchMarketDownloadPage(activity: Activity?, marketUrl: String?): Boolean {
        if (TextUtils.isEmpty(marketUrl)) {
            CmnLogUtils.e(TAG, "marketUrl is empty")
            return false
        }
        if (activity == null) {
            CmnLogUtils.e(TAG, "activity is null")
            return false
        }
        try {
            val context = activity.applicationContext
            val uri = Uri.parse(marketUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            val pkgName = getAppMarketPkgName(context)
            // The intent is always pinned to a known market app; if none is installed the method
            // returns false without starting anything.
            if (TextUtils.isEmpty(pkgName)) {
                CmnLogUtils.e(TAG, "not find market app")
                return false
            }
            intent.setPackage(pkgName)
            // NEW_TASK puts the market screen in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivityForResult(intent, 100)
            return true
        } catch (e: Exception) {
            CmnLogUtils.w(TAG, "launchDownloadPageForActivity", e)
            return false
        }
    }


}
