/*
 * Lists business result codes, each tied to a fixed integer from 0 to 17, and maps an integer back
 * to its constant.
 */
package com.heytap.cloudkit.libcommon.netrequest.error;

import androidx.annotation.Keep;

@Keep
public enum CloudBizError {
    SUCCESS(0),
    FAIL(1),
    NETWORK(2),
    MANUAL_STOP(3),
    LIMIT_STOP(4),
    NO_LOCAL_SPACE(5),
    EXCEED_LIMIT(6),
    ALREADY_RUNNING(7),
    INVALID_PARAM(8),
    SWITCH_NOT_SUPPORT(9),
    BIND_SERVICE(10),
    CALL_SERVICE(11),
    NO_FIND_LOCAL_FILE(12),
    //repeat file transfer
    REPEAT_FILE_TRANSFER(13),
    //region not support
    REGION_NOT_SUPPORTED(14),
    //server is shutdown
    SERVER_SHUTDOWN(15),
    //old cloud app disable
    OLD_CLOUD_APP_DISABLE(16),
    // cloud not init complete
    CLOUD_NOT_INIT_COMPLETE(17);

    private final int code;

    CloudBizError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans values() in order. An unknown code such as 99 falls back to FAIL rather than null, so
     * the caller cannot tell it apart from a real code 1.
     */
    public static CloudBizError getByCode(int code) {
        CloudBizError[] errList = CloudBizError.values();
        for (CloudBizError error : errList) {
            if (error.getCode() == code) {
                return error;
            }
        }
        return FAIL;
    }
}
