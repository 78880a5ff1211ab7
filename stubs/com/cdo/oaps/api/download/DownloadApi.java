// Stand-in for the maker's app-store download SDK (com.cdo.oaps): no app store is reached here, so
// downloads are not supported and none starts.
package com.cdo.oaps.api.download;

import android.content.Context;

public final class DownloadApi {
    private static final DownloadApi INSTANCE = new DownloadApi();

    private DownloadApi() {
    }

    public static DownloadApi getInstance() {
        return INSTANCE;
    }

    public DownloadApi init(Context context, DownloadConfig config) {
        return this;
    }

    public boolean support() {
        return false;
    }

    public void start(DownloadParams params) {
    }

    public void sync(String pkgName) {
    }

    public void pause(String pkgName) {
    }

    public void register(IDownloadIntercepter intercepter) {
    }

    public void unRegister(IDownloadIntercepter intercepter) {
    }
}
