// Stand-in for the maker's app-store download SDK (com.cdo.oaps): no app store is reached here, so
// no download ever leaves UNINITIALIZED; these are the states a download can be in.
package com.cdo.oaps.api.download;

public enum DownloadStatus {
    UNINITIALIZED,
    STARTED,
    PAUSED,
    FINISHED,
    INSTALLING,
    INSTALLED,
    FAILED;

    /**
     * The state of a status number; UNINITIALIZED for an unknown one.
     */
    public static DownloadStatus valueOf(int status) {
        DownloadStatus[] all = values();
        return status >= 0 && status < all.length ? all[status] : UNINITIALIZED;
    }
}
