// Stand-in for the maker's app-store download SDK (com.cdo.oaps): no app store is reached here, so
// the state of one app's download.
package com.cdo.oaps.api.download;

public class DownloadInfo {
    private final String pkgName;
    private final int status;
    private final int errorCode;
    private final float percent;

    public DownloadInfo(String pkgName, int status, int errorCode, float percent) {
        this.pkgName = pkgName;
        this.status = status;
        this.errorCode = errorCode;
        this.percent = percent;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public float getPercent() {
        return percent;
    }

    @Override
    public String toString() {
        return "DownloadInfo{pkgName=" + pkgName + ", status=" + status + ", errorCode=" + errorCode + ", percent="
                + percent + "}";
    }
}
