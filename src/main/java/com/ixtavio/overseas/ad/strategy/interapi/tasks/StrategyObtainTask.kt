/*
 * Keeps one decoded ad strategy in memory, shared by every instance, and backs it with the raw
 * bytes stored in the app-private file "ad_strategy.ini". getStrategy returns at once and, if
 * memory is empty, loads the file on an IO thread. getCachedStrategy loads it on the caller's
 * thread. Both go through loadStrategyFromFile, which decodes the bytes and publishes the result
 * under the file lock. If any exception occurs while loading, the file is deleted and
 * StrategyDecodeFailCallback.onDecodeFail is called. setStrategy and setStrategyBytes update
 * memory and the file separately, so a caller that wants both must call both.
 */
package com.ixtavio.overseas.ad.strategy.interapi.tasks

import android.content.Context

import com.ixtavio.ad.overseas.base.utils.CmnLogUtils
import com.ixtavio.ad.overseas.base.utils.TimeUtil
import com.ixtavio.cmn.an.io.file.FileTool
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.strategy.proto.StrategyResponse
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.strategy.api.StrategyUtils
import com.ixtavio.overseas.ad.strategy.api.response.StrategyResponseData
import com.ixtavio.overseas.ad.strategy.interapi.InnerStrategyUtils
import com.ixtavio.overseas.ad.strategy.utils.StrategyLog

import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * description：广告请求策略获取
 */
class StrategyObtainTask(context: Context, private val strategyDecodeFailCallback: StrategyDecodeFailCallback) : StrategyStore {

    /**
     * Companion state is shared by all StrategyObtainTask instances, so a strategy loaded through
     * one instance is seen by every other.
     */
    companion object {

        /**
         * Volatile, so a value published on the IO thread is visible to later getStrategy callers
         * without locking. Null means nothing is loaded yet.
         */
        @Volatile
        private var strategyResponseData: StrategyResponseData? = null

        /**
         * Guards only the writes of the ad server URL and timeout in setStrategyResponseData.
         */
        private val readWriteLockForSetConfig: ReentrantReadWriteLock = ReentrantReadWriteLock()
        /**
         * Only its write lock is ever taken. It serializes reading and decoding the file, writing
         * or deleting it, and setStrategy. The lock is reentrant, so loadStrategyFromFile can call
         * setStrategyResponseData while holding it.
         */
        private val readWriteLockForFileRW: ReentrantReadWriteLock = ReentrantReadWriteLock()

    }

    /**
     * Only the application context derived from the passed context is kept; all file and
     * preference access uses it.
     */
    private val appContext = context.applicationContext

    /**
     * Runs as an IO task queued by getStrategy. It checks the file and the field again because
     * another caller may have loaded the data after the task was queued.
     */
    private fun loadFromFileIfAbsent() {
        StrategyLog.logInfo(
            "ObtainStrategyTask",
            " doObtainAsync  ====> getStrategyResponseData = null, need read from file."
        )
        // A missing file leaves memory empty. The callback is not called in that case.
        if (InnerStrategyUtils.isStrategyFileExists(appContext) && strategyResponseData == null) {
            val startTime = System.currentTimeMillis()
            //文件存在但是内存中无数据，需要读取一下文件
            loadStrategyFromFile()
            StrategyLog.logInfo(
                "ObtainStrategyTask", " doObtainAsync  ====> local file exists," +
                        "read it. cost time:${System.currentTimeMillis() - startTime}"
            )
        }

    }

    /**
     * Zeroes the last, next and server-next update times, then deletes the file through
     * setStrategyBytes(null). strategyResponseData is left as it is, so getStrategy keeps
     * returning the old value until setStrategy replaces it. Any exception is swallowed.
     */
    override fun clearStrategy(context: Context?) {
        try {
            StrategyLog.logInfo("ObtainStrategyTask", "clearStrategy ====> !!!!!!!!!!!!!!")
            InnerStrategyUtils.putStrategyLastUpdateTime(context, 0L)
            InnerStrategyUtils.putStrategyNextUpdateTime(context, 0L)
            InnerStrategyUtils.putStrategyNextUpdateTimeFromServer(context, 0L)
            setStrategyBytes(null)
        } catch (e: Exception) {
            // failures while clearing are ignored
        }
    }

    /**
     * Reads, decodes and publishes the file contents while holding the file write lock. On success
     * it may enable debug logging and may push the stored next update time forward. Any exception
     * deletes the file and calls onDecodeFail, so the next load does not decode the same bytes
     * again.
     */
    private fun loadStrategyFromFile() {
        var strategyFileInputStream: FileInputStream? = null
        readWriteLockForFileRW.writeLock().lock()
        try {
            // Checked again under the lock. If a concurrent caller loaded the data, or setStrategy
            // set it, while this thread waited, nothing is read.
            if (strategyResponseData == null) {
                val startTime = System.currentTimeMillis()
                // If the file is missing, openFileInput throws FileNotFoundException. That case
                // ends in the catch block, which deletes the file and calls the callback.
                strategyFileInputStream = appContext?.openFileInput("ad_strategy.ini")
                if (strategyFileInputStream != null) {
                    val data = FileTool.inputStream2Bytes(strategyFileInputStream)
                    val readFileTime = System.currentTimeMillis()
                    // Empty or null content is only logged as an error. The file is kept and the
                    // callback is not called.
                    if (data != null && data.isNotEmpty()) {
                        // If the bytes do not match the StrategyResponse message, decode throws
                        // and control reaches the catch block.
                        val strategyResponse = StrategyResponse.ADAPTER.decode(data)
                        Thread.currentThread()
                        val adapterTime = System.currentTimeMillis()
                        if (strategyResponse != null) {
                            // The diagnostic dump is handed to AdLogUtils.delayAsyncLog. Any
                            // exception inside the block is logged and swallowed, so it never
                            // reaches the load's catch block.
                            AdLogUtils.delayAsyncLog {
                                try {
                                    val logStartTime = System.currentTimeMillis()
                                    val lastUpdateTime = strategyResponse.lastUpdateTime
                                    val nextTime = strategyResponse.nextTime
                                    val nextTimeFromSp =
                                        InnerStrategyUtils.instance.getStrategyNextUpdateTime(appContext)
                                    // The timings come from the three timestamps taken above. For
                                    // example, startTime 1000, readFileTime 1012 and adapterTime
                                    // 1030 give 12 ms to open and read, and 18 ms to decode.
                                    val openFileInputCostTime = readFileTime - startTime
                                    val size = data.size
                                    val adapterDecodeCostTime = adapterTime - readFileTime
                                    val channelSize = strategyResponse.channelAppInfo.size
                                    val posIdInfoListSize = strategyResponse.posIdInfoList?.size
                                    // The time is formatted only when present; otherwise null is
                                    // printed next to the raw value.
                                    val lastUpdateTime1 = lastUpdateTime?.run {
                                        TimeUtil.longToFormatTime(lastUpdateTime)
                                    }
                                    val nextTime1 = nextTime?.run {
                                        TimeUtil.longToFormatTime(nextTime)
                                    }
                                    val nextTimeFromSp1 =
                                        TimeUtil.longToFormatTime(nextTimeFromSp)
                                    val str = "\n\n" +
                                            "get strategy from local file ====> " +
                                            " result: " +
                                            " \n" +
                                            "openFileInput cost time:${openFileInputCostTime} " +
                                            "bytes size:$size" +
                                            " \n" +
                                            "ADAPTER.decode cost time:${adapterDecodeCostTime}" +
                                            "\n" +
                                            "channel size:$channelSize ads size:$posIdInfoListSize" +
                                            "\n" +
                                            "strategyResponse.lastUpdateTime:${lastUpdateTime} $lastUpdateTime1" +
                                            "\n" +
                                            "strategyResponse.nextTime:$nextTime $nextTime1" +
                                            "\n" +
                                            "sp saved nextTime:$nextTimeFromSp $nextTimeFromSp1" +
                                            "\n\n "
                                    StrategyLog.logError(
                                        "ObtainStrategyTask",
                                        str
                                    )
                                    StrategyLog.logInfo(
                                        "ObtainStrategyTask",
                                        "get strategy from local file ====>   strategyResponse = ${strategyResponse}"
                                    )
                                    StrategyLog.logInfo("ObtainStrategyTask", "\n\n")
                                    StrategyLog.logInfo(
                                        "ObtainStrategyTask",
                                        "get strategy from local file ====>   channelAppInfo list start: "
                                    )
                                    strategyResponse.channelAppInfo?.forEachIndexed { index, it ->
                                        StrategyLog.logInfo(
                                            "ObtainStrategyTask",
                                            "\"get strategy from local file ====>   channelAppInfo:" +
                                                    "${index + 1} = " +
                                                    "" +
                                                    "${it}"
                                        )
                                    }
                                    StrategyLog.logInfo("ObtainStrategyTask", "\n\n")
                                    StrategyLog.logInfo(
                                        "ObtainStrategyTask",
                                        "get strategy from local file ====>   posIdInfo list start: "
                                    )
                                    strategyResponse.posIdInfoList?.forEachIndexed { index, it ->
                                        StrategyLog.logInfo(
                                            "ObtainStrategyTask",
                                            "get strategy from local file ====>   posIdInfo:" +
                                                    "${index+ 1} = " +
                                                    "" +
                                                    "${it}"
                                        )
                                    }
                                    StrategyLog.logInfo(
                                        "ObtainStrategyTask",
                                        "get strategy from local file ====>   posIdInfo list end ," +
                                                " print log cost time:${System.currentTimeMillis() - logStartTime}"
                                    )
                                    StrategyLog.logInfo("ObtainStrategyTask", "\n\n")
                                } catch (e: java.lang.Exception) {
                                    StrategyLog.logErrorWithThrowable("ObtainStrategyTask", e)
                                }
                            }

                            // The decoded message is wrapped before publishing. Callers only ever
                            // see StrategyResponseData.
                            val strategyData = StrategyResponseData(strategyResponse)
                            val logPrintSwitch = strategyResponse.logPrintSwitch
                            // This flag can only switch debug logging on. A false value leaves the
                            // current setting unchanged.
                            if (logPrintSwitch) {
                                CmnLogUtils.enableDebug()
                            }
                            // The data is published while the file lock is still held, so a
                            // concurrent setStrategy waits and its value overrides this one.
                            setStrategyResponseData(strategyData)
                            // The stored next update time is raised only when the file's nextTime
                            // is later than the time saved from the server. For example, file 5000
                            // against saved 3000 stores 5000. File 2000 against saved 3000 writes
                            // nothing.
                            strategyResponse.nextTime?.let {
                                val savedTimeFromServer =
                                    InnerStrategyUtils.instance.getStrategyNextUpdateTimeFromServer(appContext)
                                if (it > savedTimeFromServer) {
                                    AdLogUtils.e("ObtainStrategyTask",
                                        " get strategy from local file ===> " +
                                                "local resp.nexttime is ${it} ${
                                                    TimeUtil.longToFormatTime(
                                                        it
                                                    )
                                                }, " +
                                                "saved time from server is ${savedTimeFromServer} " +
                                                "" +
                                                "${
                                                    TimeUtil.longToFormatTime(
                                                        savedTimeFromServer
                                                    )
                                                }")
                                    InnerStrategyUtils.putStrategyNextUpdateTime(appContext, it)
                                }
                            }
                        } else {
                            // A null result leaves memory empty. The file is kept and the callback
                            // is not called.
                            StrategyLog.logError(
                                "ObtainStrategyTask",
                                "get strategy from local file ====> after decode data," +
                                        " strategyResponse is null "
                            )
                        }

                    } else {
                        StrategyLog.logError(
                            "ObtainStrategyTask",
                            "get strategy from local file ====>  data is null "
                        )
                    }

                } else {
                    StrategyLog.logError(
                        "ObtainStrategyTask",
                        "get strategy from local file ====>  fileInputStream  is null "
                    )
                }

            }
        } catch (e: Exception) {
            //发生异常，说明文件损坏，需要删除文件，否则后续一直有问题
            StrategyLog.logWarnWithThrowable(
                "ObtainStrategyTask",
                "get strategy from local file  error!!!", e
            )
            // deleteFile simply returns false when the file is already gone.
            appContext?.deleteFile("ad_strategy.ini")
            // The callback runs on the loading thread before the finally block, so it runs while
            // the file write lock is still held.
            strategyDecodeFailCallback.onDecodeFail()
        } finally {
            // The lock is released before the stream is closed. A failure to close is only logged.
            readWriteLockForFileRW.writeLock().unlock()
            strategyFileInputStream?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    StrategyLog.logWarnWithThrowable(
                        "ObtainStrategyTask", "get strategy from local file " +
                                " error!!!", e
                    )
                }
            }
        }
    }

    /**
     * Returns the in-memory value without blocking. When memory is empty it queues a file load and
     * returns null this time; the loaded value appears only on a later call. If
     * StrategyUtils.hasAdStrategy() is false, it returns null and queues nothing.
     */
    override fun getStrategy(): StrategyResponseData? {
        if (!StrategyUtils.hasAdStrategy()) {
            StrategyLog.logInfo(
                "ObtainStrategyTask",
                "doObtainAsync : ${StrategyUtils.getNoAdStrategyMsg()}"
            )
            return null
        }
        // Read once without a lock. Several calls made before a load finishes each queue a task,
        // but the re-checks under the lock keep the extra tasks from reading the file again.
        val needLoadFromFile = strategyResponseData == null
        StrategyLog.logInfo(
            "ObtainStrategyTask",
            " doObtainAsync  ====>  needLoadFromFile:$needLoadFromFile"
        )
        //异步读取
        appContext?.let { _ ->
            if (needLoadFromFile) {
                ThreadPoolTool.executeIOTask { loadFromFileIfAbsent() }
            }
        }
        return strategyResponseData
    }

    /**
     * Updates memory and the server URL and timeout preferences, but not the file; bytes are
     * persisted only through setStrategyBytes. Holding the file lock orders this call with any
     * load. A load that runs afterwards finds non-null data and skips reading, unless null was
     * set.
     */
    override fun setStrategy(data: StrategyResponseData?) {
        AdLogUtils.delayAsyncLog {
            StrategyLog.logInfo("ObtainStrategyTask", "doUpdate ====> strategyResponseData: $data")
        }
        readWriteLockForFileRW.writeLock().lock()
        try {
            setStrategyResponseData(data)
        } finally {
            readWriteLockForFileRW.writeLock().unlock()
        }
    }

    @Synchronized
    override fun getCachedStrategy(): StrategyResponseData? {
        var needLoadFromFile = false
        if (strategyResponseData == null) {
            needLoadFromFile = true
        }
        StrategyLog.logInfo(
            "ObtainStrategyTask", "doObtainSync ====>  needLoadFromFile:$needLoadFromFile"
        )
        appContext?.let { _ ->
            if (needLoadFromFile) {
                val startTime = System.currentTimeMillis()
                StrategyLog.logInfo(
                    "ObtainStrategyTask", "doObtainSync ====> getStrategyResponseData = " +
                            "null,need read from file."
                )
                // When no file exists, nothing is read and the method returns null.
                if (InnerStrategyUtils.isStrategyFileExists(appContext) && strategyResponseData == null) {
                    StrategyLog.logInfo(
                        "ObtainStrategyTask",
                        "doObtainSync ====> local file exists,read it."
                    )
                    loadStrategyFromFile()
                }
                StrategyLog.logInfo(
                    "ObtainStrategyTask", "doObtainSync ====> costTime>>${
                        System.currentTimeMillis() - startTime
                    }"
                )
            }
        }
        // Still null if the file was missing, empty, undecodable or failed to load.
        return strategyResponseData
    }

    /**
     * Writes the bytes to the file under the file lock; null or empty bytes delete the file
     * instead. Exceptions are logged and swallowed, so callers cannot tell whether the write
     * succeeded. The in-memory strategy is not changed.
     */
    override fun setStrategyBytes(data: ByteArray?) {
        try {
            StrategyLog.logInfo(
                "ObtainStrategyTask",
                "saveStrategyResponseDataToFile ====>   data is null:${data == null}"
            )

            // The lock is taken inside try, and finally releases it on every exit path.
            readWriteLockForFileRW.writeLock().lock()

            if (data != null && data.isNotEmpty()) {
                val startTime = System.currentTimeMillis()
                // MODE_PRIVATE keeps the file readable only by this app.
                FileTool.writeBytes2AppFile(
                    appContext,
                    data,
                    "ad_strategy.ini",
                    Context.MODE_PRIVATE
                )
                StrategyLog.logInfo(
                    "ObtainStrategyTask",
                    "saveStrategyResponseDataToFile ====> cost time ${System.currentTimeMillis() - startTime}"
                )
            } else {
                StrategyLog.logInfo(
                    "ObtainStrategyTask",
                    "saveStrategyResponseDataToFile ====> data is null, delete local file!"
                )
                appContext?.deleteFile("ad_strategy.ini")
            }
        } catch (e: Exception) {
            StrategyLog.logErrorWithMessageAndThrowable(
                "ObtainStrategyTask",
                "saveStrategyResponseDataToFile ====> error!!!:",
                e
            )
        } finally {
            readWriteLockForFileRW.writeLock().unlock()
        }
    }

    /**
     * Writes the ad server URL and timeout from data into storage under the config lock, then
     * publishes data to the shared field. A null data writes null for both values.
     */
    private fun setStrategyResponseData(data: StrategyResponseData?) {
        AdLogUtils.delayAsyncLog {
            StrategyLog.logInfo("ObtainStrategyTask", "setStrategyResponseData...$data")
        }
        readWriteLockForSetConfig.writeLock().lock()
        try {
            InnerStrategyUtils.putAdServerUrl(AppManager.instance.context, data?.adServerUrl)
            // A missing data object or timeout gives null; otherwise the timeout is converted with
            // toLong.
            InnerStrategyUtils.putAdServerUrlTimeOut(AppManager.instance.context, data?.adServerRequestTimeout?.toLong())
        } finally {
            readWriteLockForSetConfig.writeLock().unlock()
        }
        // This write happens after the config lock is released. Because the field is volatile, the
        // value is visible to all threads, and the preferences written above are already in place
        // when it is.
        strategyResponseData = data
    }
}
