// Stand-in for the maker's app-store download SDK (com.cdo.oaps): no app store is reached here, so
// these settings go nowhere.
package com.cdo.oaps.api.download;

public class DownloadConfig {
    public DownloadConfig setKey(String key) {
        return this;
    }

    public DownloadConfig setSecret(String secret) {
        return this;
    }

    public DownloadConfig setBasePkg(String basePkg) {
        return this;
    }

    public DownloadConfig setMaxCount(int maxCount) {
        return this;
    }

    public DownloadConfig setAutoDelApk(boolean autoDelApk) {
        return this;
    }

    public DownloadConfig setIsolatedDownload(boolean isolatedDownload) {
        return this;
    }
}
