// Stand-in for the maker's app-store download SDK (com.cdo.oaps): no app store is reached here, so
// no change is ever reported.
package com.cdo.oaps.api.download;

public interface IDownloadIntercepter {
    void onChange(DownloadInfo downloadInfo);
}
