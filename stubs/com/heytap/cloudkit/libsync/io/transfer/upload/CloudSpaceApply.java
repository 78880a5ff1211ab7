// Stands in for the cloud kit SDK's CloudSpaceApply (com.heytap.cloudkit): the cloud space the server set aside
// for an upload (Gson), its id and the free space left.
package com.heytap.cloudkit.libsync.io.transfer.upload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class CloudSpaceApply implements Parcelable {
    public String applyId;
    public long freeSpace;

    public CloudSpaceApply(Parcel in) {
        applyId = in.readString();
        freeSpace = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applyId);
        dest.writeLong(freeSpace);
    }

    public static final Creator<CloudSpaceApply> CREATOR = new Creator<CloudSpaceApply>() {
        @Override
        public CloudSpaceApply createFromParcel(Parcel in) {
            return new CloudSpaceApply(in);
        }

        @Override
        public CloudSpaceApply[] newArray(int size) {
            return new CloudSpaceApply[size];
        }
    };
}
