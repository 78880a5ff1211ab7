/*
 * Reads resources through the application context from CustomBaseApplication, so callers need no
 * Context argument. Most lookups come in pairs: the unsuffixed public names delegate to numbered
 * helpers, which do the actual read. Failures are handled per method: pixel sizes fall back to 0,
 * string ids looked up by name fall back to an empty string resource, and dark mode falls back to
 * false. The other methods let resource errors reach the caller.
 */
package com.coloros.calendar.utils

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.coloros.calendar.app.app.CustomBaseApplication
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.oplus.calendar.R
import log.Logger2

object ResourcesUtils {

    private const val TAG = "ResourcesUtils"

    @JvmStatic
    fun getColor3(resId: Int): Int{
        return getColor2(resId,null)
    }

    @JvmStatic
    fun getColor2(id: Int, theme: Resources.Theme? = null): Int {
        // A null theme, as getColor3 passes, resolves the color without theme attributes.
        return getResources3().getColor(id,theme)
    }

    @JvmStatic
    fun getContentResolver2(): ContentResolver{
        return getAppContext().contentResolver
    }

    @JvmStatic
    fun getAppContext(): Context{
        return CustomBaseApplication.getApplication()
    }

    @JvmStatic
    fun getDimension3(resId: Int): Float{
        return getAppContext().getDimension2(resId)
    }

    @JvmStatic
    fun Context.getDimension2(resId: Int): Float{
        return resources.getDimension(resId)
    }

    @JvmStatic
    fun getDimensionPixelOffset3(resId: Int): Int{
        return getAppContext().getDimensionPixelOffset2(resId)
    }

    @JvmStatic
    fun Context.getDimensionPixelOffset2(resId: Int): Int{
        return resources.getDimensionPixelOffset(resId)
    }

    @JvmStatic
    fun getDimensionPixelSize3(resId: Int): Int{
        return getDimensionPixelSize2(getAppContext(), resId)
    }

    @JvmStatic
    fun getDimensionPixelSize2(context: Context, resId: Int): Int{
        try {
            // Any error, including a missing resource, is logged and returned as 0 rather than
            // thrown.
            return context.resources.getDimensionPixelSize(resId)
        }catch (e: Throwable) {
            Logger2.e(TAG, "getDimensionPixelSize Exception: $e")
        }
        return 0
    }

    @JvmStatic
    fun getDrawable(id: Int): Drawable{
        return getDrawable(id,null)
    }

    @JvmStatic
    fun getDrawable(id: Int,theme: Resources.Theme?): Drawable{
        // The non-null assertion turns a null drawable into a NullPointerException for the caller.
        return ResourcesCompat.getDrawable(getResources3(), id,theme)!!
    }

    @JvmStatic
    fun Context.getResourceId(name: String,defType: String,defPackage: String): Int{
        // Returns 0 when no resource with that name and type exists in the package.
        return resources.getIdentifier(name, defType, defPackage)
    }

    @JvmStatic
    fun getResourceId(name: String, defType: String, defPackage: String): Int {
        return getAppContext().getResourceId(name, defType, defPackage)
    }

    @JvmStatic
    fun getQuantityString3(resId: Int, quantity: Int, vararg formatArgs: Any?): String{
        return getQuantityString2(getAppContext(), resId,quantity,*formatArgs)
    }

    @JvmStatic
    fun getQuantityString2(context: Context, resId: Int, quantity: Int,vararg formatArgs: Any?): String{
        return context.resources.getQuantityString(resId, quantity, *formatArgs)
    }

    @JvmStatic
    fun getResources3(): Resources{
        return getAppContext().resources
    }

    @JvmStatic
    fun getString3(resId: Int): String{
        return getAppContext().getString(resId)
    }

    @JvmStatic
    fun getString2(resId: Int, vararg formatArgs: Any?): String{
        return getAppContext().getString(resId,*formatArgs)
    }

    @JvmStatic
    fun getStringArray3(resId: Int): Array<out String?>{
        return getAppContext().getStringArray2(resId)
    }

    @JvmStatic
    fun Context.getStringArray2(resId: Int): Array<out String?>{
        return resources.getStringArray(resId)
    }

    //根据名称获取字符串资源id，找不到时返回默认空字符串
    @JvmStatic
    fun getStringResId(identifier: String): Int {
        try {
            val context = getAppContext()
            // A result of 0 means not found. That case, like any thrown error, gives the default
            // empty string id, so callers always get an id they can load.
            return getResourceId(identifier, "string", context.packageName)
                .takeIf { it != 0 }
                ?: R.string.default_empty_string
        } catch (e: Throwable) {
            Logger2.w(TAG, "getStringResId failed: ${e.message}")
            return R.string.default_empty_string
        }
    }

    @JvmStatic
    fun isNightMode(): Boolean {
        return isNightMode(getAppContext())
    }

    /**
     * Returns false when the dark-mode utility class is missing at run time; other errors are not
     * caught.
     */
    fun isNightMode(context: Context): Boolean {
        return try {
            COUIDarkModeUtil.isNightMode(context)
        } catch (error: NoClassDefFoundError) {
            Logger2.w(TAG, "user phone do not support darkMode. ${error.message}")
            false
        }
    }

    /**
     * Each unsuffixed getter from here on delegates to its numbered counterpart and behaves the
     * same.
     */
    @JvmStatic
    fun getColor(resId: Int): Int {
        return getColor3(resId)
    }

    @JvmStatic
    fun getDimension(resId: Int): Float {
        return getDimension3(resId)
    }

    @JvmStatic
    fun getDimensionPixelOffset(resId: Int): Int {
        return getDimensionPixelOffset3(resId)
    }

    @JvmStatic
    fun getDimensionPixelSize(resId: Int): Int {
        return getDimensionPixelSize3(resId)
    }

    @JvmStatic
    fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any?): String {
        return getQuantityString3(resId, quantity, *formatArgs)
    }

    @JvmStatic
    fun getResString(resId: Int): String {
        return getString3(resId)
    }

    @JvmStatic
    fun getResources(): Resources {
        return getResources3()
    }

    @JvmStatic
    fun getString(resId: Int, vararg formatArgs: Any?): String {
        // As Context.getString: with no arguments the string comes unformatted (a pattern that callers fill).
        return if (formatArgs.isEmpty()) getString3(resId) else getString2(resId, *formatArgs)
    }

    @JvmStatic
    fun getContext(): Context {
        return getAppContext()
    }
}
