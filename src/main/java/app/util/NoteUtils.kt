/*
 * Reports whether the installed notes app declares to-do support, read as a boolean meta-data flag
 * on its content provider. A missing app or provider, or missing meta-data, makes it return false.
 */
package app.util

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import log.Logger2

object NoteUtils {

    @JvmStatic
    @JvmOverloads
    fun isTodoSupported(context: Context = AppContextHolder.get()): Boolean {
        return try {
            context.packageManager.getProviderInfo(
                ComponentName("com.coloros.note", "com.nearme.note.db.NotesProvider"),
                PackageManager.GET_META_DATA
            ).metaData.getBoolean("com.oplus.note.update_todo", false)
        } catch (t: Throwable) {
            Logger2.error("VersionUtil", "isNoteSupportTodo error, ${t.message}")
            false
        }
    }
}
