/*
 * Describes one file already found in the cloud for an upload: its md5, cloud id, size, whether
 * space must be applied for, a check payload and a transparent value. The only constructor reads
 * from a Parcel, so instances come from unparcelling, and with no setters the fields do not change
 * afterwards.
 */
package com.heytap.cloudkit.libsync.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
public class CloudFileExist implements Parcelable {

    private String md5;
    private String ocloudId;
    private long size;
    private boolean applySpace;
    private String checkPayload;
    private String transparent;

    /**
     * Field order must match writeToParcel exactly, or every later field reads the wrong bytes.
     */
    public CloudFileExist(Parcel in) {
        md5 = in.readString();
        ocloudId = in.readString();
        size = in.readLong();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        applySpace = in.readByte() != 0;
        checkPayload = in.readString();
        transparent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(md5);
        dest.writeString(ocloudId);
        dest.writeLong(size);
        // A Parcel has no boolean write here, so the flag is stored as one byte.
        dest.writeByte((byte) (applySpace ? 1 : 0));
        dest.writeString(checkPayload);
        dest.writeString(transparent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCheckPayload() {
        return checkPayload;
    }

    public boolean isApplySpace() {
        return applySpace;
    }

    public String getMd5() {
        return md5;
    }

    public String getOcloudId() {
        return ocloudId;
    }

    public long getSize() {
        return size;
    }

    public String getTransparent() {
        return transparent;
    }

    public static final Creator<CloudFileExist> CREATOR = new Creator<CloudFileExist>() {
        @Override
        public CloudFileExist createFromParcel(Parcel in) {
            return new CloudFileExist(in);
        }

        @Override
        public CloudFileExist[] newArray(int size) {
            return new CloudFileExist[size];
        }
    };
}
