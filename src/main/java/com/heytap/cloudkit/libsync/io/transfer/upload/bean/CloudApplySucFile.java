/*
 * Parcelable record of a server-accepted file's md5, ocloudId, size and checkPayload, so it can be
 * passed through a Parcel.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class CloudApplySucFile implements Parcelable {
    public String md5;
    public String ocloudId;
    public String size;
    public String checkPayload;

    /**
     * Reads the four strings in the same order that writeToParcel writes them; changing one order
     * without the other shifts every field into the wrong slot.
     */
    public CloudApplySucFile(Parcel in) {
        md5 = in.readString();
        ocloudId = in.readString();
        size = in.readString();
        checkPayload = in.readString();
    }

    public static final Creator<CloudApplySucFile> CREATOR = new Creator<CloudApplySucFile>() {
        @Override
        public CloudApplySucFile createFromParcel(Parcel in) {
            return new CloudApplySucFile(in);
        }

        @Override
        public CloudApplySucFile[] newArray(int size) {
            return new CloudApplySucFile[size];
        }
    };

    @Override
    public String toString() {
        // checkPayload is left out of this text form.
        return "CloudApplySucFile{" +
                "md5='" + md5 + '\'' +
                ", ocloudId='" + ocloudId + '\'' +
                ", size='" + size + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(md5);
        dest.writeString(ocloudId);
        dest.writeString(size);
        dest.writeString(checkPayload);
    }
}
