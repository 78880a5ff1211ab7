/*
 * Initializes the push SDK, registers this app with it, and hands the returned registration id to
 * cloud sync. checkAndRegisterPush is the entry point: it is synchronized, does nothing once
 * mIsRegister is set, and runs initPush before the first register call. The key and secret are
 * chosen on each access from the device's fold state and the fixed release flag. Registration
 * completes asynchronously in the SDK callback. unRegisterPush clears the flag so that a later
 * check registers again.
 */
package com.coloros.calendar.framework.cloudsyncability.push

import android.content.Context

import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.heytap.cloudkit.libsync.ext.CloudSyncManager
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import log.Logger2 as CalendarLog

/**
 * 处理Push初始化及注册
 */
object PushAgent {
    private const val TAG = "PushAgent"

    /**
     * Because this is the constant true, the getters below return only the release credentials;
     * the test pairs are reachable only by changing this flag.
     */
    private const val PUSH_RELEASE_ENV = true

    private const val APP_K_EXP = "YOUR_PUSH_APP_KEY_EXP"
    private const val APP_SECRET_EXP = "YOUR_PUSH_APP_SECRET_EXP"

    private const val APP_K_TEST_EXP = "YOUR_PUSH_APP_KEY_TEST_EXP"
    private const val APP_SECRET_TEST_EXP = "YOUR_PUSH_APP_SECRET_TEST_EXP"

    private const val APPKEY = "YOUR_PUSH_APP_KEY"
    private const val APPSECRET = "YOUR_PUSH_APP_SECRET"
    private const val APP_K_TEST = "YOUR_PUSH_APP_KEY_TEST"
    private const val APP_SECRET_TEST = "YOUR_PUSH_APP_SECRET_TEST"

    /**
     *  区分线上环境和测试环境，折叠屏和非折叠屏
     */
    private val APP_K: String
        get() = if (CommonUtils.isFoldOverride()) {
            // This is recomputed on every read: a device where isFoldOverride() is true gets
            // APP_K_EXP, and any other device gets APPKEY.
            if (PUSH_RELEASE_ENV) APP_K_EXP else APP_K_TEST_EXP
        } else {
            if (PUSH_RELEASE_ENV) APPKEY else APP_K_TEST
        }

    private val APP_SECRET: String
        get() = if (CommonUtils.isFoldOverride()) {
            // This follows the same fold-state choice as APP_K, so the key and secret always come
            // from the same pair.
            if (PUSH_RELEASE_ENV) APP_SECRET_EXP else APP_SECRET_TEST_EXP
        } else {
            if (PUSH_RELEASE_ENV) APPSECRET else APP_SECRET_TEST
        }
    /**
     * 是否已经注册过了
     */
    @Volatile
    var mIsRegister = false
    /**
     * initPush sets this flag and can be called directly without the lock, while
     * checkAndRegisterPush reads it under the lock.
     */
    @Volatile
    var mIsInit = false

    /**
     * 检查并注册Push
     */
    @Synchronized
    fun checkAndRegisterPush(context: Context) {
        // mIsRegister turns true only after cloud sync has accepted the registration id, so a call
        // made before that callback finishes still goes on to register.
        if (mIsRegister) {
            return
        }

        // Initialization happens once per process, because unRegisterPush does not reset mIsInit.
        if (!mIsInit) {
            initPush(context)
        }
        registerPush(context)
    }

    /**
     * 初始化时，不进行Push调用
     *
     * @param context
     */
    fun initPush(context: Context) {
        HeytapPushManager.init(context, true)
        mIsInit = true
    }

    /**
     * 注册push与服务端通道
     *
     * @param context
     */
    private fun registerPush(context: Context) {
        // On a device without push support nothing is registered and mIsRegister stays false, so
        // every later check tries again.
        if (HeytapPushManager.isSupportPush(context)) {
            HeytapPushManager.register(context, APP_K, APP_SECRET, object : ICallBackResultService {
                override fun onRegister(submessageCode: Int, s: String) {
                    // A nonzero code is a failure: it is logged and getRegister() is called. A
                    // zero code with an empty id does nothing.
                    if (submessageCode != 0) {
                        // todo 对注册失败做处理
                        //若注册失败，尝试通过getRegister()来进行注册
                        CalendarLog.warn(TAG, "push failed, errorCode: $submessageCode, errorMsg: $s")
                        HeytapPushManager.getRegister()
                    } else if (s.isNotEmpty()) {
                        //完成push注册
                        CalendarLog.info(TAG, "push success, reg: $s")
                        // The id is handed to cloud sync on a new IO scope with a SupervisorJob,
                        // and the inner withContext uses the same dispatcher.
                        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
                        scope.launch {
                            withContext(Dispatchers.IO) {
                                CloudSyncManager.getInstance().registerPush(s)
                                // This is set only after CloudSyncManager.registerPush returns, so
                                // if that call throws the flag stays false.
                                mIsRegister = true
                            }
                        }
                    }
                }

                /**
                 * 开关状态回调
                 */
                override fun onGetPushStatus(code: Int, status: Int) {
                    // The status, push-time, notification and error callbacks only log and change
                    // no state here.
                    CalendarLog.info(TAG, "onGetPushStatus")
                }

                override fun onUnRegister(code: Int) {
                    if (code == 0) {
                        CalendarLog.info(TAG, "onUnRegister success")
                    } else {
                        CalendarLog.info(TAG, "onUnRegister failed")
                    }
                }

                override fun onSetPushTime(code: Int, result: String) {
                    CalendarLog.info(TAG, "onSetPushTime")
                }

                /**
                 * 获取通知栏状态结果
                 */
                override fun onGetNotificationStatus(code: Int, status: Int) {
                    CalendarLog.info(TAG, "onGetNotificationStatus")
                }

                /**
                 * 错误码回调
                 */
                override fun onError(code: Int, message: String) {
                    CalendarLog.info(TAG, "onError i=$code, s=$message")
                }
            })
        }
    }

    /**
     * 解除注册Push
     */
    fun unRegisterPush() {
        // Clearing the flag lets the next checkAndRegisterPush register again, and it skips init
        // because mIsInit stays true.
        mIsRegister = false
        HeytapPushManager.unRegister()
    }
}
