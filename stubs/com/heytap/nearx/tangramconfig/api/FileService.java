// Stands in for the remote configuration SDK's FileService (com.heytap.nearx.tangramconfig): config
// files by id.
package com.heytap.nearx.tangramconfig.api;

import com.heytap.nearx.tangramconfig.observable.Observable;

import java.io.File;

public interface FileService {
    Observable<File> observeFile(String configId);
}
