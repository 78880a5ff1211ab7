/*
 * Holds the outcome of one cloud sync step: an error code, a number for the step that failed, and
 * the CloudKitError it came from, if any. The companion factories build instances, and callers ask
 * isSuccess or isCanTry to decide whether to go on, stop or retry.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync

import com.coloros.calendar.foundation.utillib.constants.RetryErrorCodes
import com.heytap.cloudkit.libcommon.netrequest.error.CloudBizError
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError

class CloudSyncResult {

    var cloudKitError: CloudKitError? = null
    var errorFrom = 0
    /**
     * Stays -1 until a factory sets it.
     */
    var errorCode = -1


    /**
     * Example: tryCount 2 with maxTryCount 3 allows a retry, but 3 with 3 does not, even for a
     * retryable code.
     */
    fun isCanTry(tryCount: Int, maxTryCount: Int): Boolean {
        return isCanTryCode() && tryCount < maxTryCount
    }

    /**
     * A code is retryable if it is the network error or one of the server codes listed in
     * RetryErrorCodes.
     */
    fun isCanTryCode(): Boolean {
        return errorCode == CloudBizError.NETWORK.code || errorCode in RetryErrorCodes.CAN_RETRY_SERVER_ERROR_CODE
    }

    fun isSuccess(): Boolean {
        return errorCode == CloudBizError.SUCCESS.code
    }

    override fun toString(): String {
        return "CloudKitResult{" +
                ", errorFrom=" + errorFrom +
                ", errorCode=" + errorCode +
                ", cloudKitError=" + cloudKitError +
                '}'
    }

    /**
     * Values for errorFrom, one per sync step.
     */
    companion object {

        //各个环节失败中的来源
        const val ERROR_FROM_RECOVERY_CALENDAR = 0
        const val ERROR_FROM_RECOVERY_EVENTS = 1
        const val ERROR_FROM_BACKUP_CALENDAR = 2
        const val ERROR_FROM_BACKUP_EVENTS = 3
        const val ERROR_FROM_NEED_FETCH_CALENDAR = 4
        const val ERROR_FROM_NEED_FETCH_EVENTS = 5
        const val ERROR_FROM_NEED_FETCH_TODO = 6
        const val ERROR_FROM_RECOVERY_TODO = 7
        const val ERROR_FROM_BACKUP_TODO = 8

        fun createSuccess(): CloudSyncResult {
            val result = CloudSyncResult()
            result.errorCode = CloudBizError.SUCCESS.code
            return result
        }

        @JvmStatic
        fun createResult(errorCode: Int, errorFromIn: Int?): CloudSyncResult {
            val result = CloudSyncResult()
            result.errorCode = errorCode
            if (errorFromIn != null) {
                result.errorFrom = errorFromIn
            }
            return result
        }

        @JvmStatic
        fun createMetaDataError(kitError: CloudKitError?, errorStep: Int): CloudSyncResult {
            val result = CloudSyncResult()
            result.errorFrom = errorStep
            if (kitError != null) {
                result.cloudKitError = kitError
                // FAIL is replaced by the server sub-code and LIMIT_STOP by the business sub-code,
                // so callers see the specific cause. With a null kitError, errorCode stays -1.
                result.errorCode = when (kitError.bizErrorCode) {
                    CloudBizError.FAIL.code -> kitError.subServerErrorCode
                    CloudBizError.LIMIT_STOP.code -> kitError.bizSubErrorCode
                    else -> kitError.bizErrorCode
                }
            }
            return result
        }
    }
}
