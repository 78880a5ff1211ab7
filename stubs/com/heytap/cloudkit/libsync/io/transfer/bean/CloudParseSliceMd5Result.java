// Stands in for the cloud kit SDK's CloudParseSliceMd5Result (com.heytap.cloudkit): what a slice download's
// answer says of the slice: its result so far, and whether to check the written bytes against the md5 given.
package com.heytap.cloudkit.libsync.io.transfer.bean;

import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;

public class CloudParseSliceMd5Result {
    private final CloudSliceFileResult sliceFileResult;
    private final boolean needCheckMd5;
    private final String md5;

    public CloudParseSliceMd5Result(CloudSliceFileResult sliceFileResult, String md5) {
        this(sliceFileResult, false, md5);
    }

    public CloudParseSliceMd5Result(CloudSliceFileResult sliceFileResult, boolean needCheckMd5, String md5) {
        this.sliceFileResult = sliceFileResult;
        this.needCheckMd5 = needCheckMd5;
        this.md5 = md5;
    }

    public CloudSliceFileResult getSliceFileResult() {
        return sliceFileResult;
    }

    public boolean isNeedCheckMd5() {
        return needCheckMd5;
    }

    public String getMd5() {
        return md5;
    }
}
