/*
 * Builds the settings for one log upload from a launching Intent's extras, using empty strings,
 * zero or false when an extra is missing. The upload flag comes from resolveUploadFlag: an
 * Intent-supplied flag wins, then the configured flag for the app's package, else uploading is
 * allowed.
 */
package com.oplus.pellanor.hlog

import android.content.Intent
import android.os.SystemClock
import com.oplus.pellanor.sdk.PellaNorApp

/**
 * 上传参数汇总
 */
data class UploadParams(
    val business: String,
    val traceId: Long,
    val startTime: Long,
    val endTime: Long,
    val useWifi: Boolean,
    val maxFileSize: Long,
    val uploadFlag: UploadFlag,
    val simFdTimeout: Boolean,
    val sendFrom: String
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy.
     */
    var reporter: HLogReporter? = null
    /**
     * Boot-relative milliseconds taken at construction; copy() gets a fresh value because it runs
     * the constructor.
     */
    val createTime = SystemClock.elapsedRealtime()

    fun buildKey(): String {
        // Leaves out maxFileSize, uploadFlag, simFdTimeout and sendFrom; e.g. business "log",
        // traceId 42, times 100 and 200, Wi-Fi on gives "log-42-100-200-true".
        return "$business-$traceId-$startTime-$endTime-${useWifi}"
    }

    companion object {
        /**
         * 解析启动Intent，获取上传参数
         */
        fun parseFromIntent(intent: Intent): UploadParams {
            val businessParam = intent.getStringExtra("business") ?: ""
            val traceIdParam = intent.getLongExtra("traceId", 0L)
            val startTimeParam = intent.getLongExtra("startTime", 0L)
            val endTimeParam = intent.getLongExtra("endTime", 0L)
            val useWifiParam = intent.getBooleanExtra("useWifi", false)
            val maxFileSizeParam = intent.getLongExtra("maxFileSize", 0L)
            val uploadFlagParam = resolveUploadFlag(intent, PellaNorApp.getContext()?.packageName)
            val simFdTimeout = intent.getBooleanExtra("simulate_fd_timeout", false)
            val sendFrom = intent.getStringExtra("sendFrom") ?: ""

            return UploadParams(
                business = businessParam,
                traceId = traceIdParam,
                startTime = startTimeParam,
                endTime = endTimeParam,
                useWifi = useWifiParam,
                maxFileSize = maxFileSizeParam,
                uploadFlag = uploadFlagParam,
                simFdTimeout = simFdTimeout,
                sendFrom = sendFrom
            )
        }
        /**
         * 计算是否可以上传
         */
        fun resolveUploadFlag(intent: Intent, pkg: String?): UploadFlag {
            // 优先检查业务方透传
            var uploadFlag = UploadFlag.fromValue(intent.getIntExtra("uploadFlag", 0))
            // 业务方未透传，取系统配置
            if (uploadFlag == null) {
                // Reached when fromValue returned null and no app context package name is
                // available.
                if (pkg == null) {
                    // 没有业务包名则认为允许上传
                    return UploadFlag.CAN_UPLOAD
                }
                uploadFlag = HLogUtils.businessUploadFlags[pkg]?.let {
                    // Any configured flag other than CAN_UPLOAD becomes NO_UPLOAD; a package
                    // missing from the map leaves null, which ends as CAN_UPLOAD.
                    if (it == UploadFlag.CAN_UPLOAD) UploadFlag.CAN_UPLOAD else UploadFlag.NO_UPLOAD
                }
            }
            // 默认允许上传
            return uploadFlag ?: UploadFlag.CAN_UPLOAD
        }
    }
}
