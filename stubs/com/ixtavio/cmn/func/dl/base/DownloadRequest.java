// Stand-in for the ad SDK's download library (com.ixtavio.cmn.func.dl), which no registry serves: a request that no downloader here carries out.
package com.ixtavio.cmn.func.dl.base;

public class DownloadRequest {
}
