/*
 * Sends calendar, event and subscribed-calendar records to the cloud backup service through
 * CloudSyncManager and turns its results into the app's own success and failure callbacks. The
 * general path checks a sync precondition once and forwards results on whatever thread the service
 * calls back on. The subscription path runs its checks on an IO coroutine, builds a single
 * subscribe_table record keyed by a hash of the URL, and always delivers results on the main
 * thread. All methods share one Gson instance for serialising record fields.
 */
package com.coloros.calendar.framework.cloudsyncability

import app.util.AppContextHolder
import app.util.NetworkUtils
import calendar.settings.CalendarPreferences
import callback.BackupResultListener
import callback.SubscribeCallback
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.SubscribeCreateEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.SubscribeEntity
import com.google.gson.Gson
import com.heytap.cloudkit.libcommon.netrequest.error.CloudBizError
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError
import com.heytap.cloudkit.libsync.ext.CloudSyncManager
import com.heytap.cloudkit.libsync.ext.ICloudBackupMetaData
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseError
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord
import com.heytap.cloudkit.libsync.service.CloudDataType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2

object CloudKitManager {
    const val TAG = "CloudKitManager"
    /**
     * Failure codes placed in CloudKitError when a subscription backup is refused before any
     * request is sent: not logged in (19998), cloud switch or internet consent off (19999), and no
     * network (19997, private to this object). All three carry the same PRECONDITION_NOT_SUPPORT
     * message, so callers must tell them apart by code.
     */
    const val NOT_LOGIN_ERROR_CODE = 19998
    const val SWITCH_NOT_OPEN_ERROR_CODE = 19999
    private const val NO_NETWORK_ERROR_CODE = 19997
    private const val PRECONDITION_NOT_SUPPORT = "precondition not support"
    private val gson = Gson()

    /**
     * 备份单条数据
     * @param requestSource 来源,自己的常量 优先级
     * @param isEvents 是否是日程数据
     * @param cloudMetaDataList 传入CloudMetaDataRecord
     * @param backUpListener 回调处理
     */
    @JvmStatic
    fun backupSingleData(
        requestSource: CloudBackupRequestSource, isEvents: Boolean,
        cloudMetaDataList: List<CloudMetaDataRecord>,
        backUpListener: BackupResultListener
    ) {
        // When the shared sync precondition fails, the listener gets onFail at once and no request
        // is made, so the caller always receives exactly one outcome.
        if (!CloudSyncAgent.getInstance().checkCanSyncCondition()) {
            backUpListener.onFail()
            return
        }
        // The same name is passed as both of the first two arguments, so event records go under
        // "events" and every other record under "calendar".
        val dataName = if (isEvents) "events" else "calendar"
        CloudSyncManager.getInstance()
            .startBackupMetaData(dataName,
                dataName,
                requestSource,
                0,
                cloudMetaDataList,
                object : ICloudBackupMetaData {
                    override fun onSuccess(
                        cloudDataType: CloudDataType,
                        successData: List<CloudBackupResponseRecord?>,
                        errorData: List<CloudBackupResponseError?>
                    ) {
                        // A response with no success records counts as failure even when errorData
                        // lists per-record errors; errorData is never forwarded to the listener.
                        if (successData.isEmpty()) {
                            Logger2.info(TAG, "backupSingleData onError")
                            backUpListener.onFail()
                        } else {
                            Logger2.info(TAG, "backupSingleData success")
                            // The listener is called on the thread CloudSyncManager delivers
                            // onSuccess on; this method does not switch to the main thread.
                            backUpListener.onSuccess(successData)
                        }
                    }

                    override fun onError(
                        cloudDataType: CloudDataType,
                        error: CloudKitError
                    ) {
                        Logger2.error(TAG, "backupSingleData onError $error")
                        backUpListener.onFail()
                    }
                })
    }

    /**
     * 备份订阅日历
     * @param subscribeEntity
     * @param verison 版本号
     * @param operator 操作类型
     * @param callback 回调
     */
    @JvmStatic
    fun backupSubscribeCalendar(
        subscribeEntity: SubscribeEntity,
        verison: Long,
        operator: String,
        callback: SubscribeCallback
    ) {
        // A new IO scope is created per call, so the method returns at once and every check,
        // failure callback and request happens asynchronously.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                // Preconditions are checked in a fixed order: cloud switch and internet consent,
                // then connectivity, then login. The first one that fails decides which error code
                // the caller sees.
                if (CalendarPreferences.getInstance().cloudSwitchIsOpen && CalendarPreferences.getInstance().agreeInternet) {
                    if (!NetworkUtils.isNetworkConnected(AppContextHolder.getContext())) {
                        withContext(Dispatchers.Main) {
                            Logger2.info(TAG, "backupSubscribeCalendar Network disConnected")
                            // 未连接网络
                            callback.onFail(
                                CloudKitError(
                                    NO_NETWORK_ERROR_CODE,
                                    PRECONDITION_NOT_SUPPORT,
                                    CloudBizError.FAIL
                                )
                            )
                        }
                        // Leaves the withContext block, which is the whole coroutine body, so
                        // nothing after the network check runs once onFail has been sent.
                        return@withContext
                    }
                    if (CloudSyncHelper.adminIsLogin) {
                        // The record id comes only from the subscription URL: a lowercase MD5 hex
                        // string. Two entities with the same URL therefore map to the same cloud
                        // record, whatever their calendar name.
                        val localGlobalid = CloudSyncManager.getMD5(subscribeEntity.url).lowercase()
                        Logger2.info(
                            TAG,
                            "backupSubscribeCalendar operator: $operator localGlobalid: $localGlobalid verison: $verison"
                        )
                        // Built eagerly, but it is only serialised when the entity has no
                        // calendarRecordId yet; it carries just the name and URL.
                        val createEntity =
                            SubscribeCreateEntity(subscribeEntity.calendarName, subscribeEntity.url)
                        CloudSyncManager.getInstance()
                            .startBackupMetaData(
                                "calendar",
                                "subscribe",
                                CloudBackupRequestSource.DATA_CHANGE,
                                0,
                                listOf(
                                    CloudMetaDataRecord().apply {
                                        sysRecordId = localGlobalid
                                        // The caller's version and operator are copied into the
                                        // record unchanged; this method does not validate them.
                                        sysVersion = verison
                                        sysProtocolVersion = 1
                                        sysRecordType = "subscribe_table"
                                        sysDataType = 1
                                        this.operatorType = operator
                                        // An entity that already has a calendarRecordId is sent
                                        // whole as JSON; an empty id sends only the name-and-URL
                                        // entity.
                                        fields = if (subscribeEntity.calendarRecordId.isNotEmpty()
                                        ) gson.toJson(subscribeEntity) else gson.toJson(
                                            createEntity
                                        )
                                    }
                                ),
                                object : ICloudBackupMetaData {
                                    override fun onSuccess(
                                        cloudDataType: CloudDataType?,
                                        successData: List<CloudBackupResponseRecord>?,
                                        errorData: List<CloudBackupResponseError>?
                                    ) {
                                        // Results are moved to the main thread, so the callback
                                        // can touch UI state; each response launches its own
                                        // main-thread coroutine.
                                        CoroutineScope(Dispatchers.Main).launch {
                                            withContext(Dispatchers.Main) {
                                                // Only the first record of each list is logged, and
                                                // errors are logged only when there are no success
                                                // records.
                                                if (!successData.isNullOrEmpty()) {
                                                    Logger2.info(
                                                        TAG,
                                                        "backupSubscribeCalendar, successData: ${successData[0].sysRecordId}"
                                                    )
                                                } else if (!errorData.isNullOrEmpty()) {
                                                    Logger2.info(
                                                        TAG,
                                                        "backupSubscribeCalendar, errorData: ${errorData[0].cloudKitError.errorMsg}"
                                                    )
                                                }
                                                // Both lists go to the callback exactly as received,
                                                // so it can get null or empty lists and must inspect
                                                // them itself to tell success from per-record
                                                // failure.
                                                callback.onSuccess(successData, errorData)
                                            }
                                        }
                                    }

                                    override fun onError(
                                        cloudDataType: CloudDataType?,
                                        error: CloudKitError?
                                    ) {
                                        CoroutineScope(Dispatchers.Main).launch {
                                            withContext(Dispatchers.Main) {
                                                Logger2.info(
                                                    TAG,
                                                    "backupSubscribeCalendar, cloudDataType: $cloudDataType, error: ${error?.errorMsg}"
                                                )
                                                // The service error is forwarded as is and may be
                                                // null, because the callback parameter is nullable
                                                // here.
                                                callback.onFail(error)
                                            }
                                        }
                                    }
                                })
                    } else {
                        // An enabled switch and a working network are not enough: without an admin
                        // login the request is never sent and NOT_LOGIN_ERROR_CODE is reported.
                        withContext(Dispatchers.Main) {
                            Logger2.info(TAG, "backupSubscribeCalendar not Login")
                            // 未登录
                            callback.onFail(
                                CloudKitError(
                                    NOT_LOGIN_ERROR_CODE,
                                    PRECONDITION_NOT_SUPPORT,
                                    CloudBizError.FAIL
                                )
                            )
                        }
                    }
                } else {
                    // Covers both a closed cloud switch and missing internet consent, so one code
                    // stands for either case.
                    withContext(Dispatchers.Main) {
                        Logger2.info(TAG, "backupSubscribeCalendar cloudSwitch not Open")
                        // 云服务未开启
                        callback.onFail(
                            CloudKitError(
                                SWITCH_NOT_OPEN_ERROR_CODE,
                                PRECONDITION_NOT_SUPPORT,
                                CloudBizError.FAIL
                            )
                        )
                    }
                }
            }
        }
    }




    /**
     * 备份单条数据
     * @param requestSource 来源,自己的常量 优先级
     * @param isEvents 是否是日程数据
     * @param cloudMetaDataList 传入CloudMetaDataRecord
     * @param iSingleBackup 回调处理
     */
    @JvmStatic
    fun syncBackupSingleData(
        requestSource: CloudBackupRequestSource, isEvents: Boolean, cloudMetaDataList: List<CloudMetaDataRecord>,
        iSingleBackup: BackupResultListener
    ) {
        // Only delegates to backupSingleData with the same arguments, so it behaves identically:
        // the request is not waited for, and the result arrives later through the listener.
        backupSingleData(requestSource, isEvents, cloudMetaDataList, iSingleBackup)
    }

}
