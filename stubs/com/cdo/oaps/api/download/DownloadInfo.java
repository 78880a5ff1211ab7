// Stand-in for the maker's app-store download SDK (com.cdo.oaps): no app store is reached here, so no download starts.
package com.cdo.oaps.api.download;

public class DownloadInfo {
}
