package app.packages

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

/**
 * Questions about installed packages: this app's version, and whether another app is installed or
 * enabled, its version, icon and strings.
 */
object PackageUtils {

    private const val WEATHER_PACKAGE = "com.coloros.weather2"

    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String): Boolean =
        getPackageVersionCode(context, packageName) != -1L

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = isPackageInstalled(context, packageName)

    /** Null when the package is not installed. */
    @JvmStatic
    fun isPackageEnabled(context: Context, packageName: String): Boolean? = try {
        context.packageManager.getApplicationInfo(packageName, 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** -1 when the package is not installed. */
    @JvmStatic
    fun getPackageVersionCode(context: Context, packageName: String): Long = try {
        context.packageManager.getPackageInfo(packageName, 0).longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        -1L
    }

    @JvmStatic
    fun getVersionCode(context: Context): Int = getPackageVersionCode(context, context.packageName).toInt()

    @JvmStatic
    fun getVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    @JvmStatic
    fun getAppIcon(packageName: String, context: Context): Drawable? = try {
        context.packageManager.getApplicationIcon(packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** A string resource of another app, or the default when the app or the string is missing. */
    @JvmStatic
    fun getResourceString(context: Context, packageName: String, name: String, default: String): String = try {
        val resources = context.packageManager.getResourcesForApplication(packageName)
        val id = resources.getIdentifier(name, "string", packageName)
        if (id == 0) default else resources.getString(id)
    } catch (e: PackageManager.NameNotFoundException) {
        default
    }

    @JvmStatic
    fun getWeatherAppPkg(): String = WEATHER_PACKAGE
}
