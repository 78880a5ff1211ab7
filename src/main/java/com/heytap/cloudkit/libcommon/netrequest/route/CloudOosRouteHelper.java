// Stand-in for the cloud kit SDK's CloudOosRouteHelper: keeps the object storage "magic" code that the server
// hands out with its answers, per data type.
package com.heytap.cloudkit.libcommon.netrequest.route;

import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudOosRouteHelper {

    private static final Map<CloudDataType, String> MAGIC = new ConcurrentHashMap<>();

    private CloudOosRouteHelper() {
    }

    public static void saveMgc(CloudDataType dataType, String mgc) {
        MAGIC.put(dataType, mgc);
    }

    public static String getMagic(CloudDataType dataType) {
        return dataType == null ? null : MAGIC.get(dataType);
    }
}
