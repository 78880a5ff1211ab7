/*
 * Carries a request for cloud storage space across a Parcel: the amount in megabytes, the files
 * already present among those waiting to upload, and a request id. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them.
 */
package com.heytap.cloudkit.libsync.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
public class CloudApplySpaceRequest implements Parcelable {

    // 申请空间, 单位MB
    public final int spaceCountMB;
    // 待上传文件中存在的文件
    public final List<CloudFileExist> cloudExistFiles;

    public final String requestId;

    public CloudApplySpaceRequest(int spaceCountMB, List<CloudFileExist> cloudExistFiles,
            String requestId) {
        this.spaceCountMB = spaceCountMB;
        this.cloudExistFiles = cloudExistFiles;
        this.requestId = requestId;
    }

    /**
     * Read order must match writeToParcel: int, typed list, string. A list written as null reads
     * back as null.
     */
    public CloudApplySpaceRequest(Parcel parcel) {
        this.spaceCountMB = parcel.readInt();
        cloudExistFiles = parcel.createTypedArrayList(CloudFileExist.CREATOR);
        requestId = parcel.readString();
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(spaceCountMB);
        // Each element is flattened by CloudFileExist.writeToParcel.
        dest.writeTypedList(cloudExistFiles);
        dest.writeString(requestId);
    }

    public static final Creator<CloudApplySpaceRequest> CREATOR =
            new Creator<CloudApplySpaceRequest>() {
                @Override
                public CloudApplySpaceRequest createFromParcel(Parcel in) {
                    return new CloudApplySpaceRequest(in);
                }

                @Override
                public CloudApplySpaceRequest[] newArray(int size) {
                    return new CloudApplySpaceRequest[size];
                }
            };
}
