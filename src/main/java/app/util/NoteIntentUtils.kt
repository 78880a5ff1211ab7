/*
 * Builds an Intent that opens a note in an installed notes app, and resolves the notes provider
 * authority through the package manager. The intent targets com.coloros.note when it is installed
 * and falls back to com.oneplus.note.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.packages.PackageUtils
import log.Logger2

/**
 * 笔记 Intent 构建工具.
 */
internal object NoteIntentUtils {

    /**
     * 构建打开笔记详情的 Intent.
     * 从安装包中确定笔记包名.
     *
     * @return 构建好的 Intent；笔记未安装或不支持 OpenCollection 时返回 null
     */
    @JvmStatic
    fun buildNoteDetailIntent(context: Context, idInfo: String): Intent? {
        var pkg: String? = null
        if (PackageUtils.isPackageInstalled(context, "com.coloros.note")) {
            pkg = "com.coloros.note"
        } else if (PackageUtils.isPackageInstalled(context, "com.oneplus.note")) {
            pkg = "com.oneplus.note"
        }
        // Returns null when neither notes package is installed or the MetaDataUtils flag is false.
        if (pkg == null || !MetaDataUtils.isNoteSupportOpenCollection) {
            Logger2.warn("NotesUtils","getNoteDetailIntent() notePkg null or not support")
            return null
        }
        return Intent().apply {
            action = "com.oplus.note.action.OPEN_SUMMARY_NOTE"
            setPackage(pkg)
            // The same idInfo is sent under both the note and speech-log keys.
            putExtra("note_id", idInfo)
            putExtra("speech_log_id", idInfo)
            putExtra("from_package", context.packageName)
        }
    }

    /**
     * 获取笔记 ContentProvider 包名.
     * 通过 resolveContentProvider 查询 com.coloros.note.notesprovider 的 authority，
     * 取其中第一个不是 com.nearme.note 的值；未找到该 provider 时返回 com.nearme.note.
     */
    @JvmStatic
    fun getNotesPackageName(): String {
        val pm = AppContextHolder.getContext().packageManager
        var authority = "com.coloros.note.notesprovider"
        // The provider's authority string may list several authorities joined by ";". The first
        // one that is not com.nearme.note is returned. A provider with a null authority leaves the
        // queried name as the result.
        val info = pm.resolveContentProvider(authority, PackageManager.MATCH_DEFAULT_ONLY)
        if (info != null) {
            info.authority
                ?.split(";")
                ?.let { authorities ->
                    authority = authorities.first { it != "com.nearme.note" }
                }
        } else {
            authority = "com.nearme.note"
        }
        return authority
    }
}
