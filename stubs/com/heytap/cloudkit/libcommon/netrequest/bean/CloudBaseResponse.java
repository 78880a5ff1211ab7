// Stands in for the cloud kit SDK's CloudBaseResponse (com.heytap.cloudkit): the envelope of a cloud
// server answer (code, message, data), as its interceptors read and build it.
package com.heytap.cloudkit.libcommon.netrequest.bean;

public class CloudBaseResponse<T> {
    public int code;
    public String errmsg;
    public T data;
    public String mgc;
    public long delayRetryTime;
}
