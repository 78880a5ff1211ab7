// Stand-in for the cloud kit SDK's CloudOosRouteHelper: keeps the object storage "magic" code that the server
// hands out with its answers, per data type, and each container's file route (the server's userRoute JSON:
// its "hosts" list, "payload" and "dek"), asked of the server's getRouteAndRenewal when missing.
package com.heytap.cloudkit.libcommon.netrequest.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.CloudServiceNames;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudIORouteData;
import com.heytap.cloudkit.libcommon.netrequest.bean.GetRouteAndSliceRuleRequest;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import log.Logger2;

public final class CloudOosRouteHelper {

    private static final Map<CloudDataType, String> MAGIC = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> USER_ROUTES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    private CloudOosRouteHelper() {
    }

    public static void saveMgc(CloudDataType dataType, String mgc) {
        MAGIC.put(dataType, mgc);
    }

    public static String getMagic(CloudDataType dataType) {
        return dataType == null ? null : MAGIC.get(dataType);
    }

    private static String routeKey(String module, CloudDataType dataType) {
        return module + "/" + (dataType == null ? "" : dataType.getType());
    }

    public static void saveUserRoute(String module, CloudDataType dataType, JsonObject userRoute, String from) {
        Logger2.info("CloudOosRouteHelper", "saveUserRoute from " + from + " " + routeKey(module, dataType));
        USER_ROUTES.put(routeKey(module, dataType), userRoute);
    }

    public static JsonObject getUserRoute(String module, CloudDataType dataType) {
        return module == null ? null : USER_ROUTES.get(routeKey(module, dataType));
    }

    /** Asks the server for the container's route; a route in the answer is kept. */
    public static CloudBaseResponse<CloudIORouteData> refreshUserRouterAndSliceRule(String module, CloudDataType dataType) {
        CloudBaseResponse<CloudIORouteData> rsp = CloudHttpProxy.execute(CloudServiceNames.create(CloudCommonService.class)
                .getRouteAndSliceRule(module, dataType.getType(), new GetRouteAndSliceRuleRequest()));
        if (rsp.code == 200 && rsp.data != null && rsp.data.userRoute != null) {
            saveUserRoute(module, dataType, rsp.data.userRoute, "refresh");
        }
        return rsp;
    }

    /** One of the route's hosts, or "" when the container has none. */
    public static String getRandomHost(String module, CloudDataType dataType) {
        JsonObject route = getUserRoute(module, dataType);
        JsonElement hosts = route == null ? null : route.get("hosts");
        if (hosts == null || !hosts.isJsonArray() || ((JsonArray) hosts).size() == 0) {
            return "";
        }
        JsonArray list = (JsonArray) hosts;
        return list.get(RANDOM.nextInt(list.size())).getAsString();
    }

    /** The route's payload and key for the object storage headers ("" where there is no route). */
    public static CloudOosParams getOosParams(String module, CloudDataType dataType) {
        JsonObject route = getUserRoute(module, dataType);
        return new CloudOosParams(getString(route, "payload"), getString(route, "dek"));
    }

    private static String getString(JsonObject route, String name) {
        JsonElement value = route == null ? null : route.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
