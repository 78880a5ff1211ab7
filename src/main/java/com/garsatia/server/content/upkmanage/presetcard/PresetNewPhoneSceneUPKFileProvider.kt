/*
 * Exposes preset new-phone scene UPK files through the androidx FileProvider. It logs when the
 * provider is created and logs each openFile call with its URI, mode and calling package, then
 * hands the call to the base class.
 */
package com.garsatia.server.content.upkmanage.presetcard

import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.core.content.FileProvider
import log.Logger2 as ServiceLog
import java.io.FileNotFoundException

/**
 * 预置新机场景 UPK 文件的 FileProvider，记录创建与文件访问（含调用方包名）日志。
 */
class PresetNewPhoneSceneUPKFileProvider : FileProvider() {
    override fun onCreate(): Boolean {
        ServiceLog.info(TAG, "onCreate")
        return super.onCreate()
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        ServiceLog.info(TAG, "openFile:$uri, mode:$mode, caller:$callingPackage")
        // The descriptor and any FileNotFoundException come from the base FileProvider unchanged.
        return super.openFile(uri, mode)
    }

    companion object {
        private const val TAG = "PresetNewPhoneSceneUPKFileProvider"
    }
}
