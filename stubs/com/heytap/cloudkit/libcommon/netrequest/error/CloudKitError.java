// Stands in for the cloud kit SDK's CloudKitError (com.heytap.cloudkit): the result of a cloud request,
// success or the error that stopped it.
package com.heytap.cloudkit.libcommon.netrequest.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

public class CloudKitError implements Parcelable {
    public static final CloudKitError NO_ERROR = new CloudKitError(0, "success", CloudBizError.SUCCESS);
    /** What this host answers: there is no cloud service and no signed-in account. */
    public static final CloudKitError NOT_SUPPORTED =
            new CloudKitError(19999, "cloud service not available", CloudBizError.SWITCH_NOT_SUPPORT);
    /** The server refused a switch upload; the message takes its code and message. */
    public static final CloudKitError SWITCH_RESPONSE_FAIL =
            new CloudKitError(10003, "switch response fail code:%s, msg:%s", CloudBizError.FAIL);
    /** The errors of preparing an upload (prepareUpload): its cloud space. */
    public static final CloudKitError UPLOAD_CLOUD_IGNORE_SPACE_ID_EMPTY =
            new CloudKitError(20016, "upload ignore space logic but space id empty", CloudBizError.INVALID_PARAM);
    public static final CloudKitError UPLOAD_NO_CLOUD_SPACE =
            new CloudKitError(20017, "upload no cloud space", CloudBizError.FAIL);
    public static final CloudKitError PREPARE_UPLOAD_NETWORK_ERROR =
            new CloudKitError(20018, "prepare upload network error code:%s, msg:%s", CloudBizError.NETWORK);
    public static final CloudKitError PREPARE_UPLOAD_FAIL =
            new CloudKitError(20019, "prepare upload fail code:%s, msg:%s", CloudBizError.FAIL);
    public static final CloudKitError RSP_SPACE_ID_EMPTY =
            new CloudKitError(20020, "prepare upload rsp space id empty", CloudBizError.FAIL);
    /** The errors of a cloud file's download address (getFileInfo). */
    public static final CloudKitError GET_FILE_RSP_NETWORK_ERROR =
            new CloudKitError(20012, "get file info network error code:%s, msg:%s", CloudBizError.NETWORK);
    public static final CloudKitError GET_FILE_RSP_FAIL =
            new CloudKitError(20013, "get file info fail code:%s, msg:%s", CloudBizError.FAIL);
    public static final CloudKitError GET_FILE_RSP_DOWNLOAD_URL_NULL =
            new CloudKitError(20014, "get file info download url null", CloudBizError.FAIL);
    public static final CloudKitError GET_FILE_RSP_NULL =
            new CloudKitError(20015, "get file info result null", CloudBizError.FAIL);
    /** The errors of a file download: the request, the server's answer, the written file. */
    public static final CloudKitError DOWNLOAD_NETWORK_ERROR =
            new CloudKitError(20001, "download network error msg:%s", CloudBizError.NETWORK);
    public static final CloudKitError DOWNLOAD_RSP_FAIL =
            new CloudKitError(20002, "download rsp fail code:%s, msg:%s", CloudBizError.FAIL);
    public static final CloudKitError DOWNLOAD_MD5_NOT_MATCH =
            new CloudKitError(20003, "download file md5:%s not match:%s", CloudBizError.FAIL);
    public static final CloudKitError DOWNLOAD_WRITE_FILE_FAIL =
            new CloudKitError(20004, "download write file fail msg:%s", CloudBizError.FAIL);
    public static final CloudKitError DOWNLOAD_SMALL_FILE_RSP_HEAD_ERROR =
            new CloudKitError(20005, "download small file rsp head error", CloudBizError.FAIL);
    public static final CloudKitError DOWNLOAD_SMALL_FILE_RSP_FAIL =
            new CloudKitError(20006, "download small file rsp fail code:%s, msg:%s", CloudBizError.FAIL);
    public static final CloudKitError DOWNLOAD_SMALL_FILE_RSP_MD5_NULL =
            new CloudKitError(20007, "download small file rsp md5 null", CloudBizError.FAIL);
    public static final CloudKitError DOWNLOAD_BIG_FILE_SLICE_RSP_HEAD_ERROR =
            new CloudKitError(20008, "download big file slice rsp head error", CloudBizError.FAIL);
    public static final CloudKitError DOWNLOAD_BIG_FILE_CODE_RSP_NETWORK_ERROR =
            new CloudKitError(20009, "download big file rsp network error code:%s, msg:%s", CloudBizError.NETWORK);
    public static final CloudKitError DOWNLOAD_BIG_FILE_CODE_RSP_FAIL =
            new CloudKitError(20010, "download big file rsp fail code:%s, msg:%s", CloudBizError.FAIL);
    public static final CloudKitError DOWNLOAD_BIG_FILE_SLICE_RSP_MD5_NULL =
            new CloudKitError(20011, "download big file slice rsp md5 null", CloudBizError.FAIL);

    private final int innerErrorCode;
    private final String errorMsg;
    private final CloudBizError bizError;
    private long delayRetryTime;
    private long freeSpace;

    public CloudKitError(int innerErrorCode, String errorMsg, CloudBizError bizError) {
        this.innerErrorCode = innerErrorCode;
        this.errorMsg = errorMsg;
        this.bizError = bizError;
    }

    public static CloudKitError createSuccess() {
        return NO_ERROR;
    }

    /** The template's error with its message filled in with args. */
    public static CloudKitError createByFormat(CloudKitError template, Object... args) {
        return new CloudKitError(template.innerErrorCode, String.format(template.errorMsg, args), template.bizError);
    }

    /** A copy of the template, to take what this one failure adds (free space, server details). */
    public static CloudKitError createByTemplate(CloudKitError template) {
        return new CloudKitError(template.innerErrorCode, template.errorMsg, template.bizError);
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public boolean isSuccess() {
        return bizError == CloudBizError.SUCCESS;
    }

    public int getInnerErrorCode() {
        return innerErrorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getBizErrorCode() {
        return bizError.getCode();
    }

    public int getBizSubErrorCode() {
        return 0;
    }

    public int getSubServerErrorCode() {
        return 0;
    }

    /** How long the server asked to wait before trying again (0: no wait asked). */
    public long getDelayRetryTime() {
        return delayRetryTime;
    }

    /** Keeps what the server's answer says beside its code: how long to wait before trying again. */
    public static void setServerRspInfo(CloudKitError cloudKitError, CloudBaseResponse<?> response) {
        cloudKitError.delayRetryTime = response.delayRetryTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(innerErrorCode);
        dest.writeString(errorMsg);
        dest.writeInt(bizError.getCode());
    }

    public static final Creator<CloudKitError> CREATOR = new Creator<CloudKitError>() {
        @Override
        public CloudKitError createFromParcel(Parcel in) {
            return new CloudKitError(in.readInt(), in.readString(), CloudBizError.getByCode(in.readInt()));
        }

        @Override
        public CloudKitError[] newArray(int size) {
            return new CloudKitError[size];
        }
    };

    @Override
    public String toString() {
        return "CloudKitError{" + innerErrorCode + ", " + errorMsg + ", " + bizError + "}";
    }
}
