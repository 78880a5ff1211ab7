// Stand-in for the cloud kit SDK's CloudHttpClientManager: one OkHttp client per file transfer type (upload,
// download), made on first use. The maker's network SDK, whose clients carry a speed dispatcher, is not in
// this build, so these are plain OkHttp clients.
package com.heytap.cloudkit.libcommon.netrequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public final class CloudHttpClientManager {

    private static final CloudHttpClientManager INSTANCE = new CloudHttpClientManager();

    private final Map<Integer, OkHttpClient> ioClients = new ConcurrentHashMap<>();

    private CloudHttpClientManager() {
    }

    public static CloudHttpClientManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getIoHttpClient(int ioType) {
        return ioClients.computeIfAbsent(ioType, type -> new OkHttpClient());
    }
}
