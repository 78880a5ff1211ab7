// Stand-in for the remote configuration SDK's DirConfig (com.heytap.nearx.cloudconfig.datasource): where a
// product keeps its configs (files under the app's files folder) and their versions and update state (in
// the tree's DirConfigSp).
package com.heytap.nearx.cloudconfig.datasource

import android.content.Context
import java.io.File

class DirConfig(context: Context, productId: String) {

    private val sp = DirConfigSp(context, "CloudConfig_dir_$productId")
    private val directory = File(context.filesDir, "nearx_cloudconfig/$productId")

    fun getVersion(configCode: String): Int = sp.getInt(VERSION + configCode, -1)

    fun saveVersion(configCode: String, version: Int) = sp.putInt(VERSION + configCode, version)

    fun getSdkVersion(): Int = SDK_VERSION

    fun setProductMaxVersion(version: Int) = sp.putInt(PRODUCT_MAX_VERSION, version)

    fun getProductMaxVersion(): Int = sp.getInt(PRODUCT_MAX_VERSION, 0)

    fun setUpdateState(state: Int) = sp.putInt(UPDATE_STATE, state)

    /** -2 before any update, -1 after one that went through, 1 when configs wait for Wi-Fi, 0 for any network. */
    fun getUpdateState(): Int = sp.getInt(UPDATE_STATE, -2)

    val networkUpdateType: Int get() = getUpdateState()

    /** An update that failed may be tried again until MAX_FAILED_UPDATES updates in a row failed. */
    fun isRetryable(): Boolean = sp.getInt(FAILED_UPDATES, 0) < MAX_FAILED_UPDATES

    fun finishUpdate() = sp.putInt(FAILED_UPDATES, if (getUpdateState() == -1) 0 else sp.getInt(FAILED_UPDATES, 0) + 1)

    fun getFilePath(configCode: String, version: Int, type: Int): String =
        File(directory, "${type}_${configCode}_$version").path

    fun removeLocalFile(configCode: String, type: Int, file: File) {
        file.delete()
        sp.remove(VERSION + configCode)
    }

    private companion object {
        const val SDK_VERSION = 2429
        const val MAX_FAILED_UPDATES = 3
        const val VERSION = "version_"
        const val PRODUCT_MAX_VERSION = "ProductMaxVersion"
        const val UPDATE_STATE = "UpdateState"
        const val FAILED_UPDATES = "FailedUpdates"
    }
}
