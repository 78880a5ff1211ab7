// Stand-in for the ad SDK's download library (com.ixtavio.cmn.func.dl), which no registry serves: a download's listener.
package com.ixtavio.cmn.func.dl.base;

public interface IDownloadListener {
}
