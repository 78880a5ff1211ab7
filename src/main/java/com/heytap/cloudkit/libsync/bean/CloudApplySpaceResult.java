/*
 * Returns the outcome of a space request across a Parcel: an error plus, on the full constructor,
 * a space allocation and the list of files that succeeded. The error-only constructor leaves
 * spaceApply and applySucFiles null, so callers must check for null on those getters.
 * writeToParcel and the Parcel constructor keep the same field order.
 */
package com.heytap.cloudkit.libsync.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.transfer.upload.CloudSpaceApply;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudApplySucFile;

import java.util.List;

public class CloudApplySpaceResult implements Parcelable {

    /**
     * Final, so only the allocation and file list can be absent after construction; the error is
     * always set, possibly to null.
     */
    private final CloudKitError cloudKitError;
    private CloudSpaceApply spaceApply;
    private List<CloudApplySucFile> applySucFiles;

    public CloudApplySpaceResult(
            CloudKitError cloudKitError,
            CloudSpaceApply spaceApply,
            List<CloudApplySucFile> applySucFiles) {
        this.cloudKitError = cloudKitError;
        this.spaceApply = spaceApply;
        this.applySucFiles = applySucFiles;
    }

    /**
     * Used when there is only an error; the other two fields stay null and are written as nulls.
     */
    public CloudApplySpaceResult(CloudKitError cloudKitError) {
        this.cloudKitError = cloudKitError;
    }

    public CloudApplySpaceResult(Parcel parcel) {
        // Each nested object is read with its own class loader so the framework can resolve its
        // concrete class.
        this.cloudKitError = parcel.readParcelable(CloudKitError.class.getClassLoader());
        this.spaceApply = parcel.readParcelable(
                CloudSpaceApply.class.getClassLoader());
        // Must be read after the two parcelables, mirroring writeToParcel; a null list written
        // there reads back as null.
        this.applySucFiles = parcel.createTypedArrayList(CloudApplySucFile.CREATOR);
    }

    public List<CloudApplySucFile> getApplySucFiles() {
        return applySucFiles;
    }

    public CloudKitError getCloudKitError() {
        return cloudKitError;
    }

    public CloudSpaceApply getSpaceApply() {
        return spaceApply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null, and the matching readParcelable then returns null.
        dest.writeParcelable(this.cloudKitError, flags);
        dest.writeParcelable(this.spaceApply, flags);
        dest.writeTypedList(applySucFiles);
    }

    public static final Creator<CloudApplySpaceResult> CREATOR = new Creator<CloudApplySpaceResult>() {
        @Override
        public CloudApplySpaceResult createFromParcel(Parcel in) {
            return new CloudApplySpaceResult(in);
        }

        @Override
        public CloudApplySpaceResult[] newArray(int size) {
            return new CloudApplySpaceResult[size];
        }
    };
}
