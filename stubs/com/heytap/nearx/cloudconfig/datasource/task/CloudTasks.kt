// Stand-in for the remote configuration SDK's download tasks (com.heytap.nearx.cloudconfig.datasource.task):
// the download of one config through the SDK's HTTP client, then its storing where DirConfig keeps configs
// of its type. Signatures are not checked and packed configs are not opened here: the config stays as sent.
// The download is tried once: the retry policy's next update check (after its retry time) tries again.
package com.heytap.nearx.cloudconfig.datasource.task

import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.datasource.DirConfig
import com.heytap.nearx.cloudconfig.stat.TaskStat
import com.heytap.nearx.net.HttpRequest
import com.heytap.nearx.net.ICloudHttpClient
import java.io.File

class SourceDownRet(val isSuccess: Boolean, val item: UpdateConfigItem, val fileInfo: File?) {
    val directory: String? get() = fileInfo?.parent
}

class NetSourceDownCloudTask(
    private val dirConfig: DirConfig,
    private val httpClient: ICloudHttpClient,
    private val stat: TaskStat,
    private val item: UpdateConfigItem,
    private val signatureKey: String,
    private val retryTime: Int
) {
    fun execute(): SourceDownRet {
        val file = File(dirConfig.getFilePath(item.config_code ?: "", item.version ?: 0, item.type ?: 0) + ".tmp")
        val response = httpClient.sendRequest(HttpRequest.HttpRequestBuilder().url(item.url ?: "").build())
        val body = response.body
        if (response.isSuccess && body != null) {
            file.parentFile?.mkdirs()
            file.writeBytes(body)
            return SourceDownRet(true, item, file)
        }
        stat.errorCode = response.code
        stat.errorMessage = response.message
        return SourceDownRet(false, item, null)
    }
}

abstract class HandleCloudTask(
    private val dirConfig: DirConfig,
    private val result: SourceDownRet,
    private val stat: TaskStat
) {
    fun execute() {
        val item = result.item
        val code = item.config_code ?: ""
        val version = item.version ?: 0
        val target = File(dirConfig.getFilePath(code, version, item.type ?: 0))
        if (result.fileInfo?.renameTo(target) == true) {
            dirConfig.saveVersion(code, version)
            stat.onStored()
        } else {
            stat.errorCode = -4
            stat.errorMessage = "config $code was not stored"
        }
    }
}

class FileHandleCloudTask(dirConfig: DirConfig, result: SourceDownRet, stat: TaskStat) :
    HandleCloudTask(dirConfig, result, stat)

class DatabaseHandleCloudTask(dirConfig: DirConfig, result: SourceDownRet, stat: TaskStat) :
    HandleCloudTask(dirConfig, result, stat)

class PluginFileHandlerCloudTask(dirConfig: DirConfig, result: SourceDownRet, stat: TaskStat) :
    HandleCloudTask(dirConfig, result, stat)
