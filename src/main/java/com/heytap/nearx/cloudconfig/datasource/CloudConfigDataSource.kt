/*
 * Checks a list of config codes against the server for newer versions and, for each item the
 * server returns, downloads it, deletes the local copy, or reports a failure to the state
 * listener. startCheckUpdate runs on an IO thread and builds request items from the local versions
 * held by dirConfig. It passes them to performCheckUpdate, which claims the codes in
 * checkingConfigCodes, sends the request, checks the response and hands the item list to
 * handleUpdateList. handleUpdateList compares each server version with the local one and calls
 * downloadConfig for newer items. downloadConfig fetches and verifies the file, then stores it
 * through a file, database or plugin task chosen by item type. Failure kinds are collected in
 * failedTypes, which performCheckUpdate reads afterwards to set the update state and tell the
 * retry policy.
 */
package com.heytap.nearx.cloudconfig.datasource

import android.content.Context

import app.datacache.CloudLogger

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.cloudconfig.api.IConfigStateListener
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.cloudconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.cloudconfig.datasource.task.NetSourceDownCloudTask
import com.heytap.nearx.cloudconfig.datasource.task.PluginFileHandlerCloudTask
import com.heytap.nearx.cloudconfig.device.DeviceInfo
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.cloudconfig.retry.IRetryPolicy
import com.heytap.nearx.net.ICloudHttpClient

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Description :云参数拉取模块，包括 检查云参数更新、下载、校验、解压、本地参数处理等
 */
internal class CloudConfigDataSource(
    private val dirConfig: DirConfig,
    private val controller: CloudConfigCtrl,
    private val stateListener: IConfigStateListener,
    private val httpClient: ICloudHttpClient,
    private val areaHost: AreaHost,
    private val retryPolicy: IRetryPolicy,
    private val checkUpdateRequest: CheckUpdateClient,
    private val signatureKey: String,
    private val logic: ILogic
){

    /**
     * Taken from the controller once, at construction. Every debug line goes through log() with a
     * tag naming the phase or the config code.
     */
    private val logger: CloudLogger = controller.getLogger()



    /**
     * Codes whose download has started. handleUpdateList adds to it and removePendingConfig
     * removes from it, both while holding lock; clearPending empties it without the lock.
     */
    private val pendingConfigCodes = CopyOnWriteArrayList<String>()

    /**
     * Zero-length array used only as a monitor that guards pendingConfigCodes.
     */
    private val lock = ByteArray(0)

    /**
     * Codes inside an in-flight check request. performCheckUpdate synchronizes on this set itself
     * so that filtering and claiming happen as one step when checks run at the same time.
     */
    private val checkingConfigCodes = CopyOnWriteArraySet<String>()

    /**
     * Reset at the start of handleUpdateList. downloadConfig adds 1 for Wi-Fi related failures and
     * 0 when the network is UNKNOWN after a failure. Duplicates can pile up, which is harmless
     * because readers only call contains.
     */
    private val failedTypes = CopyOnWriteArrayList<Int>()




    /**
     * The check and the removal run under the same lock as the add in handleUpdateList. A code
     * that is not pending is left alone.
     */
    fun removePendingConfig(configId: String, downloadRetryTime: Int, version: Int) {
        synchronized(lock) {
            if (pendingConfigCodes.contains(configId)) {
                pendingConfigCodes.remove(configId)
            }
        }
    }


    /**
     * Reports code -8, putting the version it is given into the message. handleUpdateList passes
     * the local version for plugin items and -1 when a requested deletion finds no file.
     */
    private fun notifyVersionMismatch(configItem: UpdateConfigItem, localVersion: Int) {
        val failedMsg = "后台已删除停用配置或者下发条件发生变更，配置项code [${configItem.config_code!!}]，配置项Version [$localVersion]，请检查对应配置项是否正确！！"
        stateListener.onConfigLoadFailed(
            configItem.type!!, configItem.config_code!!, -8,
            IllegalArgumentException(
                failedMsg
            )
        )
    }

    /**
     * Reports code -5. It is used when the local copy has the same version, or a newer one for
     * non-plugin types.
     */
    private fun notifyConfigExists(configItem: UpdateConfigItem) {
        val failedMsg = "配置项已存在。"
        stateListener.onConfigLoadFailed(
            configItem.type!!, configItem.config_code!!, -5,
            IllegalArgumentException(
                failedMsg
            )
        )
    }

    /**
     * The retry policy is told once, with the current time as a string. Then every requested code
     * gets -101 with type 0, because the request items carry no type.
     */
    private fun notifyCheckUpdateFailed(configItems: List<CheckUpdateConfigItem>) {
        retryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
        configItems.forEach {
            stateListener.onConfigLoadFailed(
                0, it.config_code!!, -101,
                IllegalStateException("配置项 ：${it.config_code} 请求检查更新出错....."))
        }
    }

    /**
     * A null type is sent as 0. Used for server version -2, and for items with version <= 0 when
     * the product max version is not positive.
     */
    private fun notifyInvalidConfig(configId: String, configType: Int?){
        val failedMsg = "非法的产品id 或 配置项code [$configId]，请检查配置后台对应配置项是否正确！！"
        val e = IllegalArgumentException(failedMsg)
        logger.logError("DataSource", failedMsg)
        val type: Int = configType ?: 0
        stateListener.onConfigLoadFailed(
            type,
            configId, -2, e
        )
    }

    /**
     * Returns false at the first requested code missing from the response, after reporting -11 for
     * that code alone. Example: request [a, b] and response [a] reports b and returns false. Extra
     * codes in the response are not checked, and a null or empty item_list passes.
     */
    private fun checkResponseMatches(willCheckList: List<CheckUpdateConfigItem>, response: CheckUpdateConfigResponse): Boolean{
        val responseConfigIds = CopyOnWriteArrayList<String>()
        if (!response.item_list.isNullOrEmpty()) {
            for (updateConfig: UpdateConfigItem in response.item_list!!) {
                responseConfigIds.add(updateConfig.config_code!!)
            }
            // 响应结果 和 请求 对比校验合法性
            // 判断 每个请求的configCode需跟调用checkUpdateRequest返回中的configCode一致
            for (checkUpdateConfig in willCheckList) {
                if (!responseConfigIds.contains(checkUpdateConfig.config_code)) {
                    val msg =
                        "response config_code:${responseConfigIds} no match request config_code:${checkUpdateConfig.config_code}, response data:${response.item_list}"
                    stateListener.onConfigLoadFailed(
                        0, checkUpdateConfig.config_code!!, -11,
                        IllegalStateException(
                            msg
                        )
                    )
                    return false
                }
            }
        }
        return true
    }

    private fun clearPending(){
        pendingConfigCodes.clear()
        checkingConfigCodes.clear()
    }



    /**
     * Reads dirConfig on every call; nothing is cached here.
     */
    private fun getLocalVersion(configCode: String): Int {
        return dirConfig.getVersion(configCode)
    }

    //请求更新配置
    private fun performCheckUpdate(context: Context, willCheckList: List<CheckUpdateConfigItem>, productId: String) {
        try {
            // Filtering and claiming under one lock means two overlapping calls get disjoint
            // sublists. Example: a running check on [a, b] and a new call for [b, c] requests only
            // c.
            val checkList = synchronized(checkingConfigCodes) {
                // 跳过正在检查中的配置项
                val filtered = willCheckList.filter { checkUpdateItem ->
                    !checkingConfigCodes.contains(checkUpdateItem.config_code)
                }

                if (filtered.isEmpty()) {
                    // Because the lambda is inline, this return leaves performCheckUpdate itself.
                    // No request is sent and no callback fires when every code is already being
                    // checked.
                    return
                }

                // onConfigVersionChecking is called for each claimed code while the set's monitor
                // is still held, so the listener runs inside the critical section.
                @Suppress("UNCHECKED_CAST")
                val contain = filtered.map { checkUpdateItem ->
                    val configCode = checkUpdateItem.config_code
                    stateListener.onConfigVersionChecking(configCode.toString())
                    configCode
                } as List<String>
                checkingConfigCodes.addAll(contain)
                filtered
            }

            log("will checking $checkList", "Request")

            val configUpdateUrlTemp = areaHost.getConfigUpdateUrl()
            // Example: base "X" becomes "X/v2/p1/checkUpdate" for product p1. A URL that already
            // contains "/v2/checkUpdate" is used as it is.
            val configUpdateUrl = if (!configUpdateUrlTemp.contains("/v2/checkUpdate")) {
                "${configUpdateUrlTemp}/v2/$productId/checkUpdate"
            } else {
                configUpdateUrlTemp
            }

            // If requestConfig throws, the finally block still releases the claimed codes before
            // the exception reaches the outer catch.
            val response = try {
                checkUpdateRequest.requestConfig(configUpdateUrl, checkList, dirConfig.getSdkVersion())
            } finally {
                // Claimed codes are released as soon as the request ends, before the response is
                // validated or any download starts, so a later check may request them again while
                // downloads are still running.
                synchronized(checkingConfigCodes) {
                    @Suppress("UNCHECKED_CAST")
                    val codeList = checkList.map { it.config_code } as List<String>
                    checkingConfigCodes.removeAll(codeList)
                }
            }

            // On a mismatch checkResponseMatches has already reported the failure. The update
            // state and the retry policy are left untouched.
            if (checkResponseMatches(checkList, response)) {
                // Any error_code other than 200 counts as a failed check for every requested code.
                if (response.error_code != 200) {
                    log(
                        "request failed, errorCode is ${response.error_code}. please check network , request params or server response",
                        "Request"
                    )
                    notifyCheckUpdateFailed(checkList)
                } else if (!response.item_list.isNullOrEmpty()) {
                    // Downloads run only when product_max_version is positive. The max version is
                    // stored, the state set to -1 and the retry policy reset only if every
                    // attempted download succeeded.
                    if (response.product_max_version != null && response.product_max_version!! > 0) {
                        // 判断本地配置版本是否落后于服务器，落后则下载更新
                        if (handleUpdateList(context, response.item_list!!, productId)) {
                            dirConfig.setProductMaxVersion(response.product_max_version!!)
                            dirConfig.setUpdateState(-1)
                            retryPolicy.onRetrySuccess()
                        } else {
                            // State 1 marks a round where a Wi-Fi related failure was recorded;
                            // any other failure gives 0.
                            if (failedTypes.contains(1)) {
                                dirConfig.setUpdateState(1)
                            } else {
                                dirConfig.setUpdateState(0)
                            }
                            // The retry policy hears of the failure unless the state is 1 and
                            // dirConfig reports that a retry is possible.
                            if (dirConfig.getUpdateState() != 1 || !dirConfig.isRetryable()) {
                                retryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
                            }
                        }
                        // finishUpdate runs after both success and failure. The return then skips
                        // the max-version handling below.
                        dirConfig.finishUpdate()
                        return
                    }

                    // Reached with a non-empty list but a null or non-positive max version. Only
                    // items with version <= 0 are reported as invalid; the rest get no callback.
                    log("unavailable checkUpdate Request, maxVersion is 0", "Request")
                    response.item_list!!.filter { updateConfig: UpdateConfigItem ->
                        updateConfig.version!! <= 0
                    }.forEach { updateConfig: UpdateConfigItem ->
                        notifyInvalidConfig(updateConfig.config_code!!, updateConfig.type)
                    }
                } else {
                    // An empty list still counts as a failed check for every requested code. A
                    // positive max version from the response is stored anyway.
                    log("config update list is empty, need not to pull new configs", "Request")
                    notifyCheckUpdateFailed(checkList)
                    response.product_max_version?.run {
                        if (this > 0) {
                            dirConfig.setProductMaxVersion(this)
                        }
                    }
                }
            }
        } catch (t: Exception) {
            // Any Exception raised during the check, including from a !! on a missing field, is
            // logged and passed to logic. No per-item failure callback is sent for it.
            log("checkUpdateRequest failed, reason is $t", "Request")
            logic.onUnexpectedException(t.message ?: "", t)
        }
    }

    // 下载配置项
    private fun downloadConfig(context: Context, item: UpdateConfigItem): Boolean {
        // Read before the download for the Wi-Fi check. It is read again after a failure because
        // the network may have changed meanwhile.
        val networkType = DeviceInfo.getNetworkType(context)

        var ret = false
        var errorThrow: Throwable? = null
        // Holds this item's error code, message and success flag. It decides the return value and
        // whether a failure is reported, and its map becomes the custom event.
        val configStat = logic.newStat(item)
        val tag = "Down[${item.config_code}]"
        log("检查网络状态: 当前为「${if (item.download_under_wifi == 1) "仅Wifi下载" else "有网络均可下载"}」", tag)
        // A Wi-Fi-only item on another network is not downloaded. It records failure type 1 and
        // reports -12, and ret stays false. No custom event is recorded on this path, because the
        // finally block belongs to the else branch.
        if (item.download_under_wifi == 1 && item.download_under_wifi == 1 && networkType != "WIFI") {
            failedTypes.add(1)

            configStat.errorCode = -12

            val failedMsg = "当前设备网络类型 [$networkType] 与下载配置项：${item.config_code} 设置网络类型 [WIFI] 不匹配 ,请检查当前设置网络..."

            stateListener.onConfigLoadFailed(item.type!!, item.config_code!!, configStat.errorCode, IllegalStateException(
                failedMsg
            ))

        } else {


            try {

                // The retry count comes from the retry policy, converted to Int.
                val result = NetSourceDownCloudTask(
                    dirConfig,
                    httpClient,
                    configStat,
                    item,
                    signatureKey,
                    retryPolicy.getRetryTime().toInt()
                ).execute()

                if (result.isSuccess) {

                    log("配置项 [${result.fileInfo?.name}]下载校验成功，文件目录为: ${result.directory}", tag)
                    // Type 2 goes to the file store, 1 to the database and 3 to the plugin
                    // directory. Any other type is only logged.
                    when (item.type) {
                        2 -> {
                            //解压配置项 存放到FILE
                            log("解压配置项[${result.fileInfo?.name}] 并存放至文件目录", tag)
                            FileHandleCloudTask(dirConfig, result, configStat).execute()
                        }

                        1 -> {
                            //解压配置项 存放到database
                            log("解压配置项[${result.fileInfo?.name}] 并存放至 数据库", tag)
                            DatabaseHandleCloudTask(dirConfig, result, configStat).execute()
                        }
                        3 -> {
                            log("解压配置项[${result.fileInfo?.name}] 存放至插件包目录", tag)
                            PluginFileHandlerCloudTask(dirConfig, result, configStat).execute()
                        }
                        else -> {
                            log("未知的配置项${result.fileInfo?.name}]，解压失败", tag)
                        }
                    }
                } else {
                    log("配置项 [${result.fileInfo?.name}] 下载失败...", tag)

                }
                // Success is read from configStat rather than result.isSuccess, so the result
                // reflects what the download and handler tasks recorded in the stat they share.
                ret = configStat.isSuccess()
            } catch (t: Throwable) {
                // Catching Throwable means errors are recorded in configStat instead of
                // propagating, and ret stays false.
                errorThrow = t
            } finally {
                // The nested finally makes sure the failure report and the event recording run
                // even if recordException throws.
                try {
                    errorThrow?.apply {
                        configStat.recordException(this)
                    }
                } finally {
                    if (!configStat.isSuccess()) {

                        stateListener.onConfigLoadFailed(item.type!!, item.config_code!!, configStat.errorCode, IllegalStateException("下载失败异常配置项：${item.config_code}, 错误信息 ：message-> ${configStat.errorMessage}"))
                        val networkMessage = DeviceInfo.getNetworkType(context)

                        log("cloudConfig:[${item.config_code!!}].... 下载失败了,当前网络状态：$networkMessage", tag)

                        // UNKNOWN marks type 0. Failing on Wi-Fi with a Wi-Fi-only item marks type
                        // 1, which makes performCheckUpdate set update state 1.
                        if (networkMessage == "UNKNOWN") {
                            failedTypes.add(0)
                        }
                        if (networkMessage == "WIFI" && item.download_under_wifi == 1) {
                            failedTypes.add(1)
                        }
                    }
                    // Recorded after success as well as failure, but only when toMap returns
                    // non-null.
                    configStat.toMap(context)?.run {
                        logic.recordCustomEvent(context, "10010", "10011", this)
                    }
                }
            }
        }
        return ret
    }

    /**
     * Returns false only when an attempted download fails. Items found to exist or to be invalid,
     * disabled or deleted leave the result true. Example: local 3 and server 5 starts a download;
     * local 5 and server 5 reports -5 and keeps true.
     */
    private fun handleUpdateList(context: Context, list: List<UpdateConfigItem>, productId: String): Boolean {
        //结果集
        var retAll = true
        // Cleared so that performCheckUpdate sees only this round's failures.
        failedTypes.clear()
        list.forEach { item: UpdateConfigItem ->

            val version = item.version ?: 0
            val configCode = item.config_code!!

            //获取本地版本
            val localVersion = getLocalVersion(configCode)

            // For a positive server version, an equal local version means the item exists. A
            // higher local version means a mismatch for plugins and "exists" for other types. A
            // lower local version means a download.
            if (version > 0) {
                if (localVersion == version) {
                    notifyConfigExists(item)
                } else if (localVersion > version) {
                    if (item.type == 3) {
                        notifyVersionMismatch(item, localVersion)
                    } else {
                        notifyConfigExists(item)
                    }
                } else {
                    // 当检查到有需要更新的配置项时 触发
                    log("start download ConfigItem: $item", "Down[${item.config_code}]")
                    //配置项的 configcode 与version
                    stateListener.onConfigNewVersion(item.type!!, item.config_code!!, version)
                    // The code is marked pending before the download starts. This method never
                    // removes it.
                    synchronized(lock) {
                        pendingConfigCodes.add(item.config_code!!)
                    }
                    val result = downloadConfig(context, item)
                    if (!result) {
                        retAll = false
                    }
                }
            } else if (version == -1) {
                // Version -1 asks for removal. Non-plugin types delete the file for the current
                // local version and report onConfigUpdated with -1 and its path. If no file is
                // found they report -8; plugins always report -8.
                if (item.type != 3) {
                    val dirPath = dirConfig.getFilePath(configCode, getLocalVersion(configCode), item.type!!)

                    val configItemFile = File(dirPath)

                    if (configItemFile.exists()) {
                        dirConfig.removeLocalFile(configCode, item.type!!, configItemFile)
                        log("start delete local ConfigItem: $configItemFile", "Clean")
                        stateListener.onConfigUpdated(item.type!!, item.config_code!!, version, configItemFile.path)
                    } else {
                        log("unavailable module was found $configCode", "Clean")
                        notifyVersionMismatch(item, version)
                    }
                } else {
                    notifyVersionMismatch(item, localVersion)
                }
            } else if (version == -2) {
                // Server version -2 is reported as an invalid code with -2.
                notifyInvalidConfig(item.config_code!!, item.type)
            } else if (version == 0) {
                // Server version 0 means the backend has disabled the item; it is reported with
                // -3. Versions below -2 get no callback at all.
                val failedMsg = "后台已停用配置，配置项code [${item.config_code!!}]，请检查对应配置项是否正确！！"
                val e = IllegalArgumentException(failedMsg)
                logger.logError("DataSource", failedMsg)
                stateListener.onConfigLoadFailed(
                    item.type ?: 0,
                    item.config_code!!,
                    -3, e
                )
            }
        }

        // The check time is stored under "<productId>-lastCheckUpdateTime" only when every
        // attempted download succeeded.
        if (retAll) {
            val timeMillis = System.currentTimeMillis()
            controller.getStorage().putLong(productId + "-" + "lastCheckUpdateTime", timeMillis)
        }

        return retAll
    }

    /**
     * Any value is turned into a string, so null logs as "null".
     */
    private fun log(s: Any?, tag: String) {
        logger.logDebug(tag, "$s".toString())
    }

    /**
     * Returns true at once; the work runs later on the Scheduler's IO thread. Empty codes are
     * dropped before the local versions are looked up.
     */
    fun startCheckUpdate(context: Context, productId: String, keyList: List<String>): Boolean{

        Scheduler.executeIO {

            val checkUpdateConfigItemList =
                keyList.filter { !it.isNullOrEmpty() }.map { configCode ->
                    CheckUpdateConfigItem(configCode, getLocalVersion(configCode))
                }

            // Without an update URL no request is sent. The current network type goes to the
            // listener, and every code is reported as a failed check.
            if (areaHost.getConfigUpdateUrl().isNullOrEmpty()) {
                stateListener.onNetStateChanged(DeviceInfo.getNetworkType(context))
                notifyCheckUpdateFailed(checkUpdateConfigItemList)
            } else {
                //检查更新请求
                performCheckUpdate(context, checkUpdateConfigItemList, productId )
            }

            // Runs after either branch, handing the controller a new AtomicBoolean set to false.
            controller.setUpdating(AtomicBoolean(false))
        }
        return true
    }




}
