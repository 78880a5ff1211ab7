// Stands in for the cloud kit SDK's CloudKitError (com.heytap.cloudkit): the result of a cloud request,
// success or the error that stopped it.
package com.heytap.cloudkit.libcommon.netrequest.error;

public class CloudKitError {
    public static final CloudKitError NO_ERROR = new CloudKitError(0, "success", CloudBizError.SUCCESS);
    /** What this host answers: there is no cloud service and no signed-in account. */
    public static final CloudKitError NOT_SUPPORTED =
            new CloudKitError(19999, "cloud service not available", CloudBizError.SWITCH_NOT_SUPPORT);
    /** The server refused a switch upload; the message takes its code and message. */
    public static final CloudKitError SWITCH_RESPONSE_FAIL =
            new CloudKitError(10003, "switch response fail code:%s, msg:%s", CloudBizError.FAIL);

    private final int innerErrorCode;
    private final String errorMsg;
    private final CloudBizError bizError;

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

    /** How long the server asked to wait before trying again: no server answers here, so no wait. */
    public long getDelayRetryTime() {
        return 0;
    }

    @Override
    public String toString() {
        return "CloudKitError{" + innerErrorCode + ", " + errorMsg + ", " + bizError + "}";
    }
}
