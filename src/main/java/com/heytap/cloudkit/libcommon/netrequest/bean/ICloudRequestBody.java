// Stand-in for the cloud kit SDK's ICloudRequestBody: a request body that can write only its head, so that
// the request signature hashes the first bytes of a large upload.
package com.heytap.cloudkit.libcommon.netrequest.bean;

public interface ICloudRequestBody {

    void setWriteForHead(boolean isWrite);

    void setWriteLengthForHead(int length);
}
