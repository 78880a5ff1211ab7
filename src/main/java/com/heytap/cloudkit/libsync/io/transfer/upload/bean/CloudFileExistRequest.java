/*
 * Request payload holding a list of file descriptions plus an extension string; @Keep keeps its
 * members from being removed or renamed by shrinking.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libsync.bean.CloudFileDesc;

import java.util.List;

@Keep
public class CloudFileExistRequest {
    public final List<CloudFileDesc> fileDescList;
    public final String ctxExtension;

    /**
     * When only the list is given, ctxExtension defaults to an empty string rather than null.
     */
    public CloudFileExistRequest(List<CloudFileDesc> fileDescList) {
        this.fileDescList = fileDescList;
        this.ctxExtension = "";
    }

    @Override
    public String toString() {
        return "CloudFileExistRequest{" +
                "fileDescList=" + fileDescList +
                ", ctxExtension='" + ctxExtension + '\'' +
                '}';
    }

    public CloudFileExistRequest(List<CloudFileDesc> fileDescList, String ctxExtension) {
        this.fileDescList = fileDescList;
        this.ctxExtension = ctxExtension;
    }
}
