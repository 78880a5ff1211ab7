/*
 * Supplies a ContentResolver that reaches another user profile when the app runs inside a managed
 * profile. getCrossProfileResolver checks the profile type and the cross-profile permission, then
 * returns the cached resolver or builds one through createProfileResolver, which stores it in the
 * shared resolver field. Outside a managed profile, or without the permission, the cache is
 * cleared and null is returned.
 */
package app.util

import android.content.ContentResolver
import android.content.Context
import android.content.pm.CrossProfileApps
import android.os.Build
import android.os.Process
import android.os.UserHandle
import android.os.UserManager

object CrossProfileUtils {
    /**
     * Cache shared by both resolver methods; it is set by createProfileResolver and reset to null
     * whenever the checks in getCrossProfileResolver fail.
     */
    private var resolver: ContentResolver? = null

    @JvmStatic
    fun getCrossProfileResolver(context: Context): ContentResolver? {
        val user = context.getSystemService(Context.USER_SERVICE) as UserManager
        if (user.isManagedProfile) {
            val crossProfileApps = context.getSystemService(CrossProfileApps::class.java)
            if (isCrossProfileAllowed(context)) {
                // The permission is checked on every call, even when a resolver is cached, so a
                // revoked permission stops reuse and clears the cache on the next call.
                return resolver ?: createProfileResolver(context, crossProfileApps!!)
            }
        }
        resolver = null
        return null
    }

    // Creates a context for the first target profile via reflection and caches its resolver
    @JvmStatic
    fun createProfileResolver(context: Context, crossProfileApps: CrossProfileApps): ContentResolver? {
        return try {
            // first() throws when there is no target profile; the catch below turns that into
            // null.
            val userHandle = crossProfileApps.targetUserProfiles.first()
            // createContextAsUser is looked up by reflection with a UserHandle and an int flags
            // argument, and 0 passes no flags. Any lookup or invocation failure also yields null
            // without touching the cached value.
            val targetContext = context.javaClass.getMethod("createContextAsUser", UserHandle::class.java, Int::class.javaPrimitiveType)
                .invoke(context.applicationContext, userHandle, 0) as Context
            resolver = targetContext.contentResolver
            resolver
        } catch (t: Throwable) {
            null
        }
    }

    // Asks the Oplus permission checker whether INTERACT_ACROSS_PROFILES is granted
    @JvmStatic
    fun isCrossProfileAllowed(context: Context): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val user = context.getSystemService(Context.USER_SERVICE) as UserManager
                if (user.isManagedProfile) {
                    val clazz = Class.forName("com.oplus.wrapper.content.PermissionChecker")
                    val result = clazz.getDeclaredMethod(
                        "checkPermissionForPreflight",
                        Context::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java
                    ).invoke(null, context.applicationContext, "android.permission.INTERACT_ACROSS_PROFILES", -1, Process.myUid(), context.packageName)
                    // A result of 0 is taken as granted; any other value, or a failed reflective
                    // call, yields false.
                    result == 0
                } else {
                    false
                }
            } else {
                false
            }
        } catch (t: Throwable) {
            false
        }
    }
}
